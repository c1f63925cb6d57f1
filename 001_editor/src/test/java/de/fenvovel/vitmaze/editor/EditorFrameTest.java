/*
 * Drives a real EditorFrame through its menus, toolbox and drawing panel, and checks the grid, the
 * scenario metadata and the JSON files it saves and loads. Each test gets a fresh visible frame
 * from open, and close disposes all windows. Every Swing access goes through edt, so the test
 * thread waits for the event thread. Components are found by walking the component tree by type
 * and button text, and mouse input is sent as synthetic events at cell coordinates.
 */
package de.fenvovel.vitmaze.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.fenvovel.vitmaze.editor.fields.Finish;
import de.fenvovel.vitmaze.editor.fields.Floor;
import de.fenvovel.vitmaze.editor.fields.Form;
import de.fenvovel.vitmaze.editor.fields.Start;
import de.fenvovel.vitmaze.editor.fields.Wall;
import de.fenvovel.vitmaze.editor.metadata.MetadataFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.json.Json;
import javax.json.JsonObject;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The editor's jobs through a real EditorFrame; needs a display (xvfb-run).
 */
public class EditorFrameTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private EditorFrame frame;
  private EditorPanel panel;

  interface Action {
    void run() throws Exception;
  }

  /**
   * Runs the action on the event thread and blocks until it ends. A checked exception is wrapped
   * in a RuntimeException, which invokeAndWait hands back to the test as an
   * InvocationTargetException.
   */
  private static void edt(Action action) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      try {
        action.run();
      } catch (Exception ex) {
        throw new RuntimeException(ex);
      }
    });
  }

  /**
   * Every component of the type below root, in layout order. Menus are searched through their items.
   */
  private static <T extends Component> List<T> all(Container root, Class<T> type) {
    List<T> found = new ArrayList<>();
    // A JMenu keeps its items in a popup, so getComponents would not reach them; getMenuComponents
    // does.
    Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
    for (Component c : children) {
      if (type.isInstance(c)) {
        found.add(type.cast(c));
      }
      // Matching containers are searched as well, so nested panels and items come after their
      // parent in the list.
      if (c instanceof Container) {
        found.addAll(all((Container) c, type));
      }
    }
    return found;
  }

  /**
   * Returns the first button in layout order whose text matches exactly, or null. Menus and menu
   * items count, since they are AbstractButtons.
   */
  private static AbstractButton button(Container root, String text) {
    return all(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElse(null);
  }

  /**
   * The tests use toolbox combo index 0 as the player choice and index 1 as the form choice.
   */
  private JComboBox combo(int index) {
    return all(frame.toolbox, JComboBox.class).get(index);
  }

  /**
   * Spinner 0 sets the grid width (xdim) and spinner 1 the height (ydim).
   */
  private JSpinner spinner(int index) {
    return all(frame.toolbox, JSpinner.class).get(index);
  }

  /**
   * After the click, scans every open window for a showing MetadataFrame, and returns null if none
   * is showing.
   */
  private MetadataFrame scenarioWindow() throws Exception {
    edt(() -> button(frame, "Szenario bearbeiten").doClick());
    for (Window w : Window.getWindows()) {
      if (w instanceof MetadataFrame && w.isShowing()) {
        return (MetadataFrame) w;
      }
    }
    return null;
  }

  /**
   * The event goes straight to the panel at pixel col * 32 + 5, row * 32 + 5, inside cell (col,
   * row) of 32-pixel cells; col 3 gives x = 101.
   */
  private void mouse(int id, int col, int row) throws Exception {
    edt(() -> panel.dispatchEvent(new MouseEvent(panel, id, 0, 0, col * 32 + 5, row * 32 + 5, 1, false)));
  }

  /**
   * Chooses the tool, then the player (combo index player - 1, so player 2 is index 1) and the
   * form index, then presses on the cell. Both combos are set even when the tool disables them.
   */
  private void click(String tool, int player, int form, int col, int row) throws Exception {
    edt(() -> {
      button(frame, tool).doClick();
      combo(0).setSelectedIndex(player - 1);
      combo(1).setSelectedIndex(form);
    });
    mouse(MouseEvent.MOUSE_PRESSED, col, row);
  }

  private Field cell(int col, int row) {
    return panel.getMaze()[col][row];
  }

  /**
   * Clicks a menu item whose file dialog opens, and chooses the file in that dialog.
   */
  private void chooseFile(String item, File file) throws Exception {
    // Uses invokeLater, not edt: the file dialog is modal, so the click does not return while the
    // dialog is open, and invokeAndWait would block the test thread.
    SwingUtilities.invokeLater(() -> button(frame, item).doClick());
    JFileChooser chooser = null;
    // Polls up to 200 times every 50 ms, about 10 seconds, for a showing window other than the
    // editor that holds a JFileChooser.
    for (int i = 0; i < 200 && chooser == null; i++) {
      Thread.sleep(50);
      for (Window w : Window.getWindows()) {
        if (chooser == null && w.isShowing() && w != frame) {
          chooser = all(w, JFileChooser.class).stream().findFirst().orElse(null);
        }
      }
    }
    // Effectively final copy, so the lambdas below can use it.
    JFileChooser found = chooser;
    assertNotNull("file dialog", found);
    edt(() -> {
      found.setSelectedFile(file);
      found.approveSelection();
    });
    // This empty task runs only once the event thread is free again, so the menu action that
    // opened the dialog has returned before the test reads its result.
    edt(() -> { });
  }

  @Before
  public void open() throws Exception {
    edt(() -> {
      frame = new EditorFrame();
      frame.setVisible(true);
      panel = all(frame, EditorPanel.class).get(0);
    });
  }

  /**
   * Disposes every window, dialogs and the scenario window included, so none carries over into the
   * next test.
   */
  @After
  public void close() throws Exception {
    edt(() -> {
      for (Window w : Window.getWindows()) {
        w.dispose();
      }
    });
  }

  @Test
  public void startOpensFloorGridMenusAndToolbox() {
    assertTrue(frame.isShowing());
    // A new editor starts with a 16 by 16 grid.
    assertEquals(16, panel.xdim);
    assertEquals(16, panel.ydim);
    assertTrue(cell(15, 15) instanceof Floor);
    assertNotNull(button(frame, "Datei"));
    assertNotNull(button(frame, "Bearbeiten"));
    assertEquals("Werkzeuge", ((TitledBorder) frame.toolbox.getBorder()).getTitle());
  }

  @Test
  public void drawPlacesChosenFieldAndMovesUniqueOnes() throws Exception {
    // No tool is clicked yet: the default tool draws walls and the player combo is disabled. The
    // drag to column 40 lies outside the 16 columns and must pass without an exception.
    assertFalse(combo(0).isEnabled());
    mouse(MouseEvent.MOUSE_PRESSED, 0, 0);
    mouse(MouseEvent.MOUSE_DRAGGED, 1, 0);
    mouse(MouseEvent.MOUSE_DRAGGED, 40, 0);
    assertEquals(Wall.getInstance(), cell(0, 0));
    assertEquals(Wall.getInstance(), cell(1, 0));

    click("Startpunkt", 2, 0, 3, 3);
    assertTrue(combo(0).isEnabled());
    assertFalse(combo(1).isEnabled());
    // A second start for the same player moves it, and the old cell (3,3) reverts to floor.
    click("Startpunkt", 2, 0, 5, 5);
    assertTrue(cell(3, 3) instanceof Floor);
    assertEquals(Start.getInstance(2), cell(5, 5));

    // Form index 2 for player 1 prints as C1: the letter by index, then the player.
    click("Formular", 1, 2, 4, 4);
    assertTrue(combo(1).isEnabled());
    assertEquals("C1", cell(4, 4).toString());
    click("Gang", 1, 0, 0, 0);
    assertTrue(cell(0, 0) instanceof Floor);
  }

  @Test
  public void uniqueFieldsMoveOnlyForTheSamePlayerAndLetter() throws Exception {
    // Only a repeat by the same player moves a finish, so player 2's finish stays at (2,2).
    click("Ziel", 1, 0, 1, 1);
    click("Ziel", 2, 0, 2, 2);
    click("Ziel", 1, 0, 3, 3);
    assertTrue(cell(1, 1) instanceof Floor);
    assertEquals(Finish.getInstance(2), cell(2, 2));
    assertEquals(Finish.getInstance(1), cell(3, 3));

    // Forms are unique per player and letter. Only the second (player 1, index 0) form moves, from
    // (4,4) to (7,7).
    click("Formular", 1, 0, 4, 4);
    click("Formular", 2, 0, 5, 5);
    click("Formular", 1, 1, 6, 6);
    click("Formular", 1, 0, 7, 7);
    assertTrue(cell(4, 4) instanceof Floor);
    assertEquals(Form.getInstance(2, 0), cell(5, 5));
    assertEquals(Form.getInstance(1, 1), cell(6, 6));
    assertEquals(Form.getInstance(1, 0), cell(7, 7));
  }

  @Test
  public void resizeKeepsTheOverlap() throws Exception {
    // The default tool puts walls at (9,9) and (12,3) before the resize to 10 by 20.
    mouse(MouseEvent.MOUSE_PRESSED, 9, 9);
    mouse(MouseEvent.MOUSE_PRESSED, 12, 3);
    edt(() -> {
      spinner(0).setValue(10);
      spinner(1).setValue(20);
    });
    assertEquals(10, panel.xdim);
    assertEquals(20, panel.ydim);
    // Cells inside both the old and the new size keep their fields, and new cells such as (9,19)
    // are floor.
    assertEquals(Wall.getInstance(), cell(9, 9));
    assertTrue(cell(9, 19) instanceof Floor);

    // Widening back to 16 does not bring back the wall at (12,3), because it was dropped when the
    // width went to 10.
    edt(() -> spinner(0).setValue(16));
    assertTrue(cell(12, 3) instanceof Floor);
  }

  @Test
  public void clearTurnsEveryCellToFloor() throws Exception {
    // The grid is cleared at width 9 to show that clearing keeps the current size.
    edt(() -> spinner(0).setValue(9));
    mouse(MouseEvent.MOUSE_PRESSED, 8, 15);
    edt(() -> button(frame, "Felder leeren").doClick());
    assertEquals(9, panel.xdim);
    assertTrue(cell(8, 15) instanceof Floor);
  }

  @Test
  public void scenarioWindowEditsNameAndForms() throws Exception {
    MetadataFrame window = scenarioWindow();
    assertEquals("Szenario", window.getTitle());
    JTable table = all(window.getContentPane(), JTable.class).get(0);
    edt(() -> {
      JTextField name = all(window.getContentPane(), JTextField.class).get(0);
      name.setText("Amt");
      // postActionEvent fires the field's action, as pressing Enter would, and that writes the
      // name into the metadata.
      name.postActionEvent();
      AbstractButton more = button(window.getContentPane(), "Mehr Formular!");
      more.doClick();
      more.doClick();
      // Edits through the table: column 1 of row 1 is the second form's name.
      table.setValueAt("Antrag", 1, 1);
    });
    assertEquals("Amt", frame.metadata.getName());
    assertEquals(2, table.getRowCount());
    // The id is the letter for the row's position, so row 1 is B.
    assertEquals("B", table.getValueAt(1, 0));
    assertEquals("Antrag", frame.metadata.getFormName(1));
    assertFalse(table.isCellEditable(1, 0));

    AbstractButton less = button(window.getContentPane(), "Weniger Formular!");
    // Three removals with two forms: the last click finds none left, and the count stays 0.
    edt(() -> {
      less.doClick();
      less.doClick();
      less.doClick();
    });
    assertEquals(0, frame.metadata.getFormCount());
  }

  @Test
  public void saveWritesGridAndScenarioAsJson() throws Exception {
    // The only changes before saving are a wall at (1,0) and player 3's start at (0,1).
    mouse(MouseEvent.MOUSE_PRESSED, 1, 0);
    click("Startpunkt", 3, 0, 0, 1);
    frame.metadata.setName("Büro");
    frame.metadata.addForm("Antrag");
    File file = new File(folder.getRoot(), "maze.json");
    chooseFile("Datei speichern", file);

    JsonObject json = Json.createReader(new StringReader(
        new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))).readObject();
    assertEquals("Büro", json.getString("name"));
    // Rows are joined by slashes and each cell is two characters. Row 0 is floor, wall, floor (two
    // spaces, ##, two spaces), and row 1 opens with @3.
    String[] rows = json.getString("maze").split("/");
    assertEquals(16, rows.length);
    assertTrue(rows[0].startsWith("  ##  "));
    assertTrue(rows[1].startsWith("@3  "));
    JsonObject form = json.getJsonArray("forms").getJsonObject(0);
    assertEquals("A", form.getString("id"));
    assertEquals("Antrag", form.getString("name"));
  }

  @Test
  public void loadReadsGridSizeAndScenario() throws Exception {
    File file = new File(folder.getRoot(), "maze.json");
    // Row 0 has 26 characters, so 13 two-character cells: ##, @1, !2, B4 and nine floors. Eight
    // rows of spaces follow, each ending in a slash, which gives 9 rows.
    String maze = "##@1!2B4" + " ".repeat(18) + "/" + (" ".repeat(26) + "/").repeat(8);
    Files.write(file.toPath(), ("{\"name\":\"Büro\",\"maze\":\"" + maze
        + "\",\"forms\":[{\"id\":\"A\",\"name\":\"Antrag\"},{\"id\":\"B\",\"name\":\"Nachweis\"}]}")
        .getBytes(StandardCharsets.UTF_8));
    chooseFile("Datei laden", file);

    // The grid takes its size from the file, and the spinners follow it.
    assertEquals(13, panel.xdim);
    assertEquals(9, panel.ydim);
    assertEquals(13, spinner(0).getValue());
    assertEquals(9, spinner(1).getValue());
    assertEquals(Wall.getInstance(), cell(0, 0));
    assertEquals(Start.getInstance(1), cell(1, 0));
    assertEquals(Finish.getInstance(2), cell(2, 0));
    // B4 is the form with letter index 1 for player 4.
    assertEquals(Form.getInstance(4, 1), cell(3, 0));
    assertTrue(cell(4, 0) instanceof Floor);
    assertEquals("Büro", frame.metadata.getName());
    assertEquals("Nachweis", frame.metadata.getFormName(1));

    // The scenario table shows the two loaded forms.
    assertEquals(2, all(scenarioWindow().getContentPane(), JTable.class).get(0).getRowCount());

    // A row shorter than the first fails the load, and the editor keeps its grid.
    Files.write(file.toPath(), "{\"name\":\"x\",\"maze\":\"########/    /########/\",\"forms\":[]}"
        .getBytes(StandardCharsets.UTF_8));
    chooseFile("Datei laden", file);
    assertEquals(13, panel.xdim);
    assertEquals(Wall.getInstance(), cell(0, 0));
  }
}

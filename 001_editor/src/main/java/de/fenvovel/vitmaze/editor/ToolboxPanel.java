/*
 * Side panel that decides what a click paints and how large the maze is. Five radio buttons pick
 * the field kind, and the player and form combos add detail; each combo is enabled only for kinds
 * that use it. emitField builds a field from the current selection on each call. The width and
 * height spinners push every change into the editor, so setEditor must run before any spinner
 * change or click, since editor starts null.
 */
package de.fenvovel.vitmaze.editor;

import de.fenvovel.vitmaze.editor.fields.Finish;
import de.fenvovel.vitmaze.editor.fields.Floor;
import de.fenvovel.vitmaze.editor.fields.Form;
import de.fenvovel.vitmaze.editor.fields.Start;
import de.fenvovel.vitmaze.editor.fields.Wall;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

public class ToolboxPanel extends JPanel {

  private EditorPanel editor;

  private final JSpinner widthSpinner;
  private final JSpinner heightSpinner;
  private final JComboBox playerCombo;
  private final JComboBox formCombo;

  private final JRadioButton radioWall = new JRadioButton("Wand");
  private final JRadioButton radioFloor = new JRadioButton("Gang");
  private final JRadioButton radioStart = new JRadioButton("Startpunkt");
  private final JRadioButton radioFinish = new JRadioButton("Ziel");
  private final JRadioButton radioForm = new JRadioButton("Formular");

  public ToolboxPanel() {
    setBorder(new TitledBorder("Werkzeuge"));

    radioWall.addActionListener(ae -> updateGUIEnables());
    radioFloor.addActionListener(ae -> updateGUIEnables());
    radioStart.addActionListener(ae -> updateGUIEnables());
    radioFinish.addActionListener(ae -> updateGUIEnables());
    radioForm.addActionListener(ae -> updateGUIEnables());

    ButtonGroup tileGroup = new ButtonGroup();
    tileGroup.add(radioWall);
    tileGroup.add(radioFloor);
    tileGroup.add(radioStart);
    tileGroup.add(radioFinish);
    tileGroup.add(radioForm);
    radioWall.setSelected(true);

    JPanel radioPanel = new JPanel();
    radioPanel.setLayout(new GridLayout(5, 1));
    radioPanel.add(radioWall);
    radioPanel.add(radioFloor);
    radioPanel.add(radioStart);
    radioPanel.add(radioFinish);
    radioPanel.add(radioForm);

    // Width ranges from 8 to 40 and height from 8 to 30, both starting at 16 with a step of 1.
    widthSpinner = new JSpinner(new SpinnerNumberModel(16, 8, 40, 1));
    heightSpinner = new JSpinner(new SpinnerNumberModel(16, 8, 30, 1));
    // Each change resizes the editor at once, keeping the overlapping cells.
    widthSpinner.addChangeListener(ce -> updateDimensions());
    heightSpinner.addChangeListener(ce -> updateDimensions());

    playerCombo = new JComboBox();
    // Four entries; emitField turns index 0..3 into player number 1..4.
    for (int i = 1; i <= 4; i++) {
      playerCombo.addItem("Spieler " + i);
    }

    formCombo = new JComboBox();
    // Combo order follows Form.FORMS, so the selected index is the form index passed to
    // Form.getInstance.
    for (int i = 0; i < Form.FORMS.length; i++) {
      formCombo.addItem(Form.FORMS[i]);
    }

    JPanel controls1 = new JPanel();
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;
    c.ipadx = 10;
    c.ipady = 10;

    controls1.setLayout(gbl);

    c.gridx = 0;
    c.gridy = 0;
    controls1.add(new JLabel("Feld:"), c);
    c.gridx = 1;
    c.gridy = 0;
    controls1.add(radioPanel, c);
    c.gridx = 0;
    c.gridy = 1;
    controls1.add(new JLabel("Spieler:"), c);
    c.gridx = 1;
    c.gridy = 1;
    controls1.add(playerCombo, c);
    c.gridx = 0;
    c.gridy = 2;
    controls1.add(new JLabel("Formular:"), c);
    c.gridx = 1;
    c.gridy = 2;
    controls1.add(formCombo, c);

    JPanel controls2 = new JPanel();
    controls2.setLayout(new GridLayout(2, 2));
    controls2.add(new JLabel("Breite:"));
    controls2.add(widthSpinner);
    controls2.add(new JLabel("H\u00f6he:"));
    controls2.add(heightSpinner);

    setLayout(new BorderLayout());
    add(controls1, BorderLayout.NORTH);
    add(controls2, BorderLayout.SOUTH);

    // Sets the initial enabled state to match the preselected wall button.
    updateGUIEnables();
  }

  private void updateDimensions() {
    int width = (int) widthSpinner.getValue();
    int height = (int) heightSpinner.getValue();
    editor.setDimensions(width, height);
  }
  
  /**
   * Each setValue that changes a value fires updateDimensions, first with the new width and old
   * height; the explicit call ensures one resize even when both values were unchanged.
   */
  public void setDimensions(int xdim, int ydim) {
    widthSpinner.setValue(xdim);
    heightSpinner.setValue(ydim);
    updateDimensions();
  }

  public void setEditor(EditorPanel editor) {
    this.editor = editor;
    // Pushes the current spinner values into the editor at once.
    updateDimensions();
  }

  private void updateGUIEnables() {
    // Start and finish need a player; form needs both a player and a form.
    boolean playerEnabled = radioStart.isSelected() || radioFinish.isSelected() || radioForm.isSelected();
    boolean formEnabled = radioForm.isSelected();

    playerCombo.setEnabled(playerEnabled);
    formCombo.setEnabled(formEnabled);
  }

  public Field emitField() {
    // Read even when a combo is disabled; wall and floor ignore the values.
    int player = playerCombo.getSelectedIndex() + 1;
    int form = formCombo.getSelectedIndex();

    if (radioWall.isSelected()) {
      return Wall.getInstance();
    } else if (radioFloor.isSelected()) {
      return Floor.getInstance();
    } else if (radioStart.isSelected()) {
      return Start.getInstance(player);
    } else if (radioFinish.isSelected()) {
      return Finish.getInstance(player);
    } else if (radioForm.isSelected()) {
      return Form.getInstance(player, form);
    } else {
      // Reached only when no button is selected; the group starts with wall selected.
      return null;
    }
  }

}

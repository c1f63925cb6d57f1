/*
 * Main window of the maze editor: it builds the grid panel, the toolbox and a menu, and moves the
 * maze to and from JSON files. The toolbox must get the editor before layout, because setEditor at
 * once pushes the spinner sizes into the grid. Saving serialises the grid and the current metadata
 * through Export. Loading goes through Import, replaces the grid and swaps in the imported
 * metadata, which is also handed to the metadata dialog. The directory of the last chosen file is
 * remembered for both dialogs.
 */
package de.fenvovel.vitmaze.editor;

import de.fenvovel.vitmaze.editor.metadata.MazeMetadata;
import de.fenvovel.vitmaze.editor.metadata.MetadataFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class EditorFrame extends JFrame {
  private EditorPanel editor;
  ToolboxPanel toolbox;
  JScrollPane editorScroll;

  MazeMetadata metadata = new MazeMetadata();
  private final MetadataFrame metadataframe = new MetadataFrame(metadata);

  /**
   * Starts at the working directory and becomes the parent folder of each file chosen in either
   * dialog.
   */
  private File currentDir = new File(System.getProperty("user.dir"));

  public EditorFrame() {
    super("VITMaze editor");
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    setPreferredSize(new Dimension(1200, 800));

    toolbox = new ToolboxPanel();
    // The panel calls back into this frame; toolbox is already set here, and editorScroll is still
    // null, which setDimensions checks for.
    editor = new EditorPanel(16, 16, this);
    

    // Triggers updateDimensions, so the grid is resized to the spinner values, 16 by 16 at start.
    toolbox.setEditor(editor);

    JMenuBar menubar = new JMenuBar();

    JMenu filemenu = new JMenu("Datei");
    JMenu editmenu = new JMenu("Bearbeiten");

    JMenuItem saveItem = new JMenuItem("Datei speichern");
    // Errors from the dialog or the write are only logged; the user sees no message.
    saveItem.addActionListener(ae -> {
      try {
        saveToFile();
      } catch (Exception ex) {
        Logger.getLogger(EditorFrame.class.getName()).log(Level.SEVERE, "Save failed", ex);
      }
    });

    JMenuItem loadItem = new JMenuItem("Datei laden");
    loadItem.addActionListener(ae -> {
      try {
        loadFromFile();
      } catch (Exception ex) {
        Logger.getLogger(EditorFrame.class.getName()).log(Level.SEVERE, "Load failed", ex);
      }
    });

    JMenuItem clearItem = new JMenuItem("Felder leeren");
    clearItem.addActionListener(ae -> {
      editor.clear();
    });
    
    JMenuItem metadataItem = new JMenuItem("Szenario bearbeiten");
    metadataItem.addActionListener(ae -> {
      // A load may have replaced metadata, so the dialog is given the current object each time
      // before it is shown.
      metadataframe.setMetadata(metadata);
      metadataframe.setVisible(true);
    });

    filemenu.add(loadItem);
    filemenu.add(saveItem);

    editmenu.add(metadataItem);
    editmenu.addSeparator();
    editmenu.add(clearItem);

    menubar.add(filemenu);
    menubar.add(editmenu);

    Container container = getContentPane();
    container.setLayout(new BorderLayout());
    container.add(menubar, BorderLayout.NORTH);
    editorScroll = new JScrollPane(editor);
    container.add(editorScroll, BorderLayout.CENTER);
    container.add(toolbox, BorderLayout.EAST);

    pack();
  }

  private void saveToFile() throws Exception {
    JFileChooser chooser = new JFileChooser(currentDir);
    int retval = chooser.showSaveDialog(this);
    if (retval == JFileChooser.APPROVE_OPTION) {
      File f = chooser.getSelectedFile();
      // getParentFile returns null for a bare file name; the remembered directory then stays
      // unchanged.
      if(f.getParentFile() != null)
        currentDir = f.getParentFile();
      
      String jsonstring = Export.toJSONString(editor.getMaze(), metadata);
      try (FileOutputStream fos = new FileOutputStream(f)) {
        // Written as UTF-8 bytes; an existing file is overwritten.
        fos.write(jsonstring.getBytes(Charset.forName("utf-8")));
      }
    }
  }

  private void loadFromFile() throws Exception {
    JFileChooser chooser = new JFileChooser(currentDir);
    int retval = chooser.showOpenDialog(this);
    if (retval == JFileChooser.APPROVE_OPTION) {
      File f = chooser.getSelectedFile();
      if(f.getParentFile() != null)
        currentDir = f.getParentFile();
      
      Import imp = Import.loadFromFile(f);
      System.out.println("Import: " + imp.xdim + " by " + imp.ydim + " fields");
      editor.loadImport(imp);
      // Replacing the field means later saves use the imported name and forms.
      metadata = imp.metadata;
      metadataframe.setMetadata(metadata);
    }
  }

  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
      Logger.getLogger(EditorFrame.class.getName()).log(Level.SEVERE, "Could not set system look and feel", ex);
    }

    EditorFrame f = new EditorFrame();
    f.setVisible(true);
  }

}

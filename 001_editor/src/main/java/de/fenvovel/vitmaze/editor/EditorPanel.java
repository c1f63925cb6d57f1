/*
 * Holds the maze as a column-major Field array (maze[x][y]) and paints it as square tiles of
 * tilesize pixels with a grey grid. Mouse presses and drags map pixel positions to cells and store
 * whatever field the toolbox currently emits. Resizing rebuilds the array filled with floor and
 * can keep the overlapping corner of the old grid.
 */
package de.fenvovel.vitmaze.editor;

import de.fenvovel.vitmaze.editor.fields.Floor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class EditorPanel extends JPanel {

  private Field[][] maze;
  private final EditorFrame frame;

  int xdim, ydim;
  int tilesize = 32;

  public EditorPanel(int xdim, int ydim, EditorFrame frame) {
    addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent evt) {
        reactToMousePressed(evt);
      }
    });
    addMouseMotionListener(new MouseAdapter() {
      @Override
      public void mouseDragged(MouseEvent evt) {
        reactToMousePressed(evt);
      }
    });
    this.frame = frame;
    setDimensions(xdim, ydim);
  }

  public final void setDimensions(int xdim, int ydim) {
    setDimensions(xdim, ydim, true);
  }

  /**
   * Resizing 16x16 to 10x20 with copy keeps cells x<10, y<16 and fills the rest with floor;
   * copy=false discards everything.
   */
  public final void setDimensions(int xdim, int ydim, boolean copy) {
    int xdimold = this.xdim;
    int ydimold = this.ydim;
    Field[][] oldmaze = maze;
    this.xdim = xdim;
    this.ydim = ydim;

    Dimension preferred = new Dimension(tilesize * xdim, tilesize * ydim);
    setPreferredSize(preferred);

    maze = new Field[xdim][ydim];

    for (int x = 0; x < xdim; x++) {
      for (int y = 0; y < ydim; y++) {
        maze[x][y] = Floor.getInstance();
      }
    }

    if (copy) {
      int xmax = Math.min(xdim, xdimold);
      int ymax = Math.min(ydim, ydimold);
      // oldmaze is null on the first call from the constructor, so nothing is copied then.
      for (int x = 0; x < xmax && oldmaze != null; x++) {
        for (int y = 0; y < ymax; y++) {
          maze[x][y] = oldmaze[x][y];
        }
      }
    }

    // editorScroll is still null while the frame constructor runs; later calls refresh the scroll
    // pane after the preferred size changed.
    if (frame.editorScroll != null) {
      frame.editorScroll.updateUI();
    }
    repaint();
  }
  
  public void clear() {
    setDimensions(xdim, ydim, false);
  }

  /**
   * Matches with equals, so which cells count as the same field depends on the Field
   * implementation.
   */
  private void removeField(Field f) {
    for (int x = 0; x < xdim; x++) {
      for (int y = 0; y < ydim; y++) {
        if (maze[x][y].equals(f)) {
          maze[x][y] = Floor.getInstance();
        }
      }
    }
  }

  public boolean containsField(Field f) {
    for (int x = 0; x < xdim; x++) {
      for (int y = 0; y < ydim; y++) {
        if (maze[x][y].equals(f)) {
          return true;
        }
      }
    }
    return false;
  }

  private void reactToMousePressed(MouseEvent e) {
    int x = e.getX();
    int y = e.getY();
    // With tilesize 32, x=70 gives column 2; drags past the left or top edge give negative cells,
    // which the check below rejects.
    int col = Math.floorDiv(x, tilesize);
    int row = Math.floorDiv(y, tilesize);

    if (col < 0 || col >= xdim || row < 0 || row >= ydim)
      return;

    Field f = frame.toolbox.emitField();
    // Unique fields are removed everywhere first, so only the one just placed remains.
    if( f.mustBeUnique() )
      removeField(f);
    maze[col][row] = f;
    repaint();
  }


  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);

    for (int y = 0; y < ydim; y++) {
      for (int x = 0; x < xdim; x++) {
        Field f = maze[x][y];
        f.paintField(g, x*tilesize, y*tilesize, tilesize);
        g.setColor(Color.GRAY);
        g.drawRect(x*tilesize, y*tilesize, tilesize, tilesize);
      }
    }
  }
  
  @Override
  public String toString()
  {
    StringBuilder buf = new StringBuilder();

    // Same row-by-row format as Export: each row is the fields' strings followed by "/".
    for( int y = 0; y < ydim; y++ ) {
      for( int x = 0; x < xdim; x++ ) {
        Field f = maze[x][y];
        buf.append(f.toString());
      }
      buf.append("/");
    }

    return buf.toString();
  }
  
  /**
   * Resizing and the toolbox update run first; the toolbox resizes the grid again, and only then
   * is the imported array adopted.
   */
  public void loadImport(Import imp) {
    setDimensions(imp.xdim, imp.ydim);
    frame.toolbox.setDimensions(imp.xdim, imp.ydim);
    maze = imp.maze;
    repaint();
  }
  
  /**
   * Returns the live array, not a copy.
   */
  public Field[][] getMaze() {
    return maze;
  }

}

/*
 * Grid cell contract: paints itself and says whether only one copy may exist.
 */
package de.fenvovel.vitmaze.editor;

import java.awt.Graphics;

public interface Field {
  void paintField(Graphics g, int x, int y, int size);
  boolean mustBeUnique();
}

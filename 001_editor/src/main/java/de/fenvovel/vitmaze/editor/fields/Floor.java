/*
 * Shared floor cell, created on first request, that paints a plain floor-coloured square;
 * mustBeUnique reports false and its text is two spaces.
 */
package de.fenvovel.vitmaze.editor.fields;

import de.fenvovel.vitmaze.editor.Colors;
import de.fenvovel.vitmaze.editor.Field;

import java.awt.Graphics;

public class Floor implements Field {
    
    private static Floor instance = null;
    
    private Floor() {}
    
    public static Floor getInstance() {
        if (instance == null) instance = new Floor();
        return instance;
    }

    @Override
    public void paintField(Graphics g, int x, int y, int size) {
        g.setColor(Colors.FLOOR);
        g.fillRect(x, y, size, size);
    }

    @Override
    public boolean mustBeUnique() {
        return false;
    }

    @Override
    public String toString() {
        // Two characters, the same width as the text of the other cell types, such as "##" or
        // "!1".
        return "  ";
    }
}

/*
 * Shared wall cell, created on first request, that fills its square with the wall colour;
 * mustBeUnique reports false and its text is "##".
 */
package de.fenvovel.vitmaze.editor.fields;

import de.fenvovel.vitmaze.editor.Colors;
import de.fenvovel.vitmaze.editor.Field;

import java.awt.Graphics;

public class Wall implements Field {
    
    private static Wall instance = null;
    
    private Wall() {}
    
    public static Wall getInstance() {
        // After the first call this returns the same object each time, so walls can be told apart
        // from other cells by identity.
        if (instance == null) instance = new Wall();
        return instance;
    }

    @Override
    public void paintField(Graphics g, int x, int y, int size) {
        g.setColor(Colors.WALL);
        g.fillRect(x, y, size, size);
    }

    @Override
    public boolean mustBeUnique() {
        return false;
    }

    @Override
    public String toString() {
        return "##";
    }
}

/*
 * Player form cell, a letter A to Z paired with a player 1 to 4, read from and written as
 * letter-then-digit text such as "C2". The string constructor splits the text with
 * getPlayerForString and getFormNumberForString and passes both numbers to the int constructor.
 * The int constructor checks both ranges, so an unknown letter (index -1) or a bad player ends in
 * IllegalArgumentException. The cell paints as a player-coloured square labelled with its own
 * text, and it compares and hashes by both numbers.
 */
package de.fenvovel.vitmaze.editor.fields;

import de.fenvovel.vitmaze.editor.Colors;
import de.fenvovel.vitmaze.editor.Field;

import java.awt.Graphics;
import java.util.Locale;

public class Form implements Field {

    // 26 Formulare (A..Z)
    public static final String[] FORMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final int player;
    private final int formNumber;

    private Form(String formname) {
        // The letter comes first and the digit second: "c3" gives player 3 and form number 2,
        // because the letter is upper-cased before lookup.
        this(getPlayerForString(formname), getFormNumberForString(formname));
    }

    private Form(int player, int formNumber) {
        if (player < 1 || player > 4) {
            throw new IllegalArgumentException("Only players 1 to 4 allowed");
        }
        // Valid form numbers are 0 to 25, the indices into FORMS.
        if (formNumber < 0 || formNumber > FORMS.length - 1) {
            throw new IllegalArgumentException(formNumber + "is not a valid form number");
        }
        this.player = player;
        this.formNumber = formNumber;
    }

    public static Form getInstance(String formname) {
        return new Form(formname);
    }

    public static Form getInstance(int player, int formNumber) {
        return new Form(player, formNumber);
    }

    public int getPlayer() {
        return player;
    }

    public int getFormNumber() {
        return formNumber;
    }

    public static int getPlayerForString(String s) {
        // Reads only the second character after trimming, so "A12" gives player 1; text shorter
        // than two characters throws StringIndexOutOfBoundsException.
        s = s.trim().substring(1, 2);
        return Integer.parseInt(s);
    }

    public static int getFormNumberForString(String s) {
        s = s.trim().substring(0, 1);
        s = s.toUpperCase(Locale.GERMANY);
        for (int i = 0; i < FORMS.length; i++) {
            if (FORMS[i].equals(s)) {
                return i;
            }
        }
        // -1 marks a first character that is not a letter in FORMS; the constructor's range check
        // rejects it.
        return -1;
    }

    @Override
    public void paintField(Graphics g, int x, int y, int size) {
        // Board
        g.setColor(Colors.FLOOR);
        g.fillRect(x, y, size, size);
        // Form
        g.setColor(Colors.PLAYER[player - 1]);
        g.fillRect(x + 3, y + 3, size - 6, size - 6);
        g.setColor(Colors.PLAYERTEXT[player - 1]);
        g.drawString(toString(), x + 9, y + 22);
    }

    @Override
    public boolean mustBeUnique() {
        return true;
    }

    @Override
    public String toString() {
        // Rebuilds the same letter-then-digit text the string constructor accepts, e.g. form 2 of
        // player 3 gives "C3".
        return FORMS[formNumber] + "" + player;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof Form) {
            Form other = (Form) o;
            return (other.player == this.player && other.formNumber == this.formNumber);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 17 * hash + this.player;
        hash = 17 * hash + this.formNumber;
        return hash;
    }
}

/*
 * Shared colour constants: four player colours with four text colours at matching indexes, plus
 * the floor and wall colours.
 */
package de.fenvovel.vitmaze.editor;

import java.awt.Color;

public class Colors {
  public static final Color[] PLAYER = new Color[] { new Color(0xFF, 0x1D, 0x5C), new Color(0x22, 0xA1, 0xE4), new Color( 0xff, 0x8f, 0x16 ), new Color( 106, 195, 113 ) };
  public static final Color[] PLAYERTEXT = new Color[] { Color.WHITE, Color.WHITE, Color.BLACK, Color.BLACK };
  public static final Color FLOOR = new Color(204, 204, 204);
  public static final Color WALL = new Color(144, 51, 51);
}

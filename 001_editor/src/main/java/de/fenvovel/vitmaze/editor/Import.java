/*
 * Parses the JSON written by Export back into dimensions, a Field grid and metadata. The maze
 * string is split on "/" into rows, and each cell is two characters wide. The first row sets the
 * width, and the height counts the rows of that same length.
 */
package de.fenvovel.vitmaze.editor;

import de.fenvovel.vitmaze.editor.fields.Finish;
import de.fenvovel.vitmaze.editor.fields.Floor;
import de.fenvovel.vitmaze.editor.fields.Form;
import de.fenvovel.vitmaze.editor.fields.Start;
import de.fenvovel.vitmaze.editor.fields.Wall;
import de.fenvovel.vitmaze.editor.metadata.MazeMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonValue;

public class Import {

  public int xdim, ydim;
  public Field[][] maze;
  public MazeMetadata metadata;

  /**
   * Expects an object with "maze", "name" and "forms". A missing key, a malformed maze or a read
   * error ends as a RuntimeException.
   */
  public static Import loadFromFile(File file) {
    Import imp = new Import();
    imp.metadata = new MazeMetadata();
    // Closing the reader also closes the file stream.
    try (JsonReader reader = Json.createReader(new FileInputStream(file))) {
      JsonObject maze = reader.readObject();

      String mazestring = maze.getString("maze");
      readMazeFromString(mazestring, imp);

      String name = maze.getString("name");
      imp.metadata.setName(name);
      
      JsonArray formsArray = maze.getJsonArray("forms");
      for (JsonValue formValue: formsArray) { 
        JsonObject formObject = (JsonObject) formValue;
        // Only each form's name is read; its stored id is not passed on.
        imp.metadata.addForm(formObject.getString("name"));
      }

      return imp;
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  private static void readMazeFromString(String instring, Import imp) {
    Field[][] f = null;
    List<String> lines = new ArrayList<>();

    try {
      lines.addAll(Arrays.asList(instring.split("/")));

      // For "####/#  #/" the split gives two rows of four characters (the trailing empty piece is
      // dropped), so xdim=2 and ydim=2.
      int xdim = lines.get(0).length() / 2;
      int ydim = 0;
      // Rows of another length are not counted, yet the loop below still reads the first ydim rows
      // by position.
      for (String line : lines) {
        int dim = line.length() / 2;
        if (dim == xdim) {
          ydim++;
        }
      }

      imp.xdim = xdim;
      imp.ydim = ydim;
      f = new Field[xdim][ydim];
      imp.maze = f;

      for (int y = 0; y < ydim; y++) {
        String line = lines.get(y);
        for (int x = 0; x < xdim; x++) {
          Field field = Floor.getInstance();
          String s = line.substring(x * 2, x * 2 + 2);

          // Checked in order: "##" is wall, "@..." start, "!..." finish, blank floor, anything
          // else a form.
          if (s.equals("##")) {
            field = Wall.getInstance();
          } else if (s.startsWith("@")) {
            field = Start.getInstance(s);
          } else if (s.startsWith("!")) {
            field = Finish.getInstance(s);
          } else if (s.equals("  ") || s.trim().equals("")) {
            //stays floor
          } else {
            field = Form.getInstance(s);
          }

          f[x][y] = field;
        }
      }
    } catch (Exception ex) {
      // loadFromFile catches this again and wraps it once more.
      throw new RuntimeException(ex);
    }
  }
}

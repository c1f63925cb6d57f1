/*
 * Serialises the grid and metadata into one JSON object with the keys name, maze and forms. The
 * maze is a string of rows from top to bottom, each row being its fields' toString values joined
 * and ended by "/".
 */
package de.fenvovel.vitmaze.editor;

import de.fenvovel.vitmaze.editor.metadata.MazeMetadata;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;

public class Export {
  public static String toJSONString(Field[][] maze, MazeMetadata metadata) {
    StringBuilder buf = new StringBuilder();
    int xdim = maze.length;
    // Needs at least one column; an empty outer array throws here.
    int ydim = maze[0].length;

    for (int y = 0; y < ydim; y++) {
      for (int x = 0; x < xdim; x++) {
        Field f = maze[x][y];
        buf.append(f.toString());
      }
      buf.append("/");
    }

    String mazestring = buf.toString();

    JsonObjectBuilder mazeBuilder = Json.createObjectBuilder();
    mazeBuilder.add("name", metadata.getName());
    mazeBuilder.add("maze", mazestring);

    JsonArrayBuilder formsBuilder = Json.createArrayBuilder();
    for (int i = 0; i < metadata.getFormCount(); i++) {
      String id = metadata.getFormId(i);
      String name = metadata.getFormName(i);
      
      JsonObjectBuilder formBuilder = Json.createObjectBuilder();
      formBuilder.add("id", id);
      formBuilder.add("name", name);
      // Each form becomes an object with id and name, in metadata order.
      formsBuilder.add(formBuilder.build());
    }
    
    mazeBuilder.add("forms", formsBuilder.build());

    return mazeBuilder.build().toString();
  }
}

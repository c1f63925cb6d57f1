package de.fenvovel.vitmaze.editor.metadata;

import de.fenvovel.vitmaze.editor.fields.Form;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The scenario of a maze: its name and its forms in order. A form's id is its letter in Form.FORMS
 * by position, the letter the maze text uses for form cells.
 */
public class MazeMetadata {

  private String name = "";
  private final List<String> forms = new ArrayList<>();

  /**
   * One row per form with the columns id and name; only the name is editable and is written back.
   */
  private final TableModel formTableModel = new AbstractTableModel() {
    @Override
    public int getRowCount() {
      return getFormCount();
    }

    @Override
    public int getColumnCount() {
      return 2;
    }

    @Override
    public String getColumnName(int column) {
      return column == 0 ? "ID" : "Name";
    }

    @Override
    public Object getValueAt(int row, int column) {
      return column == 0 ? getFormId(row) : getFormName(row);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
      return column == 1;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
      forms.set(row, value.toString());
    }
  };

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getFormCount() {
    return forms.size();
  }

  public String getFormId(int index) {
    return Form.FORMS[index];
  }

  public String getFormName(int index) {
    return forms.get(index);
  }

  public void addForm(String name) {
    forms.add(name);
  }

  public void removeForm(int index) {
    forms.remove(index);
  }

  public TableModel getFormTableModel() {
    return formTableModel;
  }
}

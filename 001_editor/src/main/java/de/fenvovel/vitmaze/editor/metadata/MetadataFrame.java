/*
 * Swing window that edits a MazeMetadata: a text field for the name, and a table of forms with
 * buttons that append or remove one. The table shows the model the metadata returns from
 * getFormTableModel. The name is written back only when Enter is pressed in the text field. Every
 * button or name change goes through the metadata object and then refreshUI, which reloads the
 * name and redraws the table; showing the window also refreshes it. setMetadata can swap the
 * edited object and its table model at any time.
 */
package de.fenvovel.vitmaze.editor.metadata;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

public class MetadataFrame extends JFrame {

    /**
     * The object being edited; every handler reads and writes through it, so it must be set before
     * any event fires.
     */
    private MazeMetadata metadata;

    /**
     * Creates new form MetadataFrame
     */
    public MetadataFrame(MazeMetadata metadata) {
        // Must run first, because setMetadata writes into metadataTable and this call creates it.
        initComponents();
        setMetadata(metadata);
    }

    public final void setMetadata(MazeMetadata metadata) {
        this.metadata = metadata;
        // Replaces the placeholder model from initComponents; the name field is not filled here
        // but on the next refreshUI.
        metadataTable.setModel(metadata.getFormTableModel());
    }

    private void refreshUI() {
        nameTextField.setText(metadata.getName());
        // updateUI reinstalls the table's look-and-feel delegate, which forces a full redraw so
        // that rows added to or removed from the model show up.
        metadataTable.updateUI();
    }

    @Override
    public void setVisible(boolean visible) {
        // The refresh runs after the super call and also when the window is hidden. It refills the
        // name field each time, including after setMetadata has changed the object.
        super.setVisible(visible);
        refreshUI();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        namePanel = new JPanel();
        nameTextField = new JTextField();
        formsPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        metadataTable = new JTable();
        addButton = new JButton();
        removeButton = new JButton();

        setTitle("Szenario");

        namePanel.setBorder(BorderFactory.createTitledBorder("Name des Szenarios (Enter zum Bestätigen)"));

        // Fires only on Enter, so typing alone leaves the stored name unchanged.
        nameTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                nameTextFieldActionPerformed(evt);
            }
        });

        GroupLayout namePanelLayout = new GroupLayout(namePanel);
        namePanel.setLayout(namePanelLayout);
        namePanelLayout.setHorizontalGroup(namePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, namePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nameTextField)
                .addContainerGap())
        );
        namePanelLayout.setVerticalGroup(namePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(namePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        formsPanel.setBorder(BorderFactory.createTitledBorder("Formulare"));

        // A four-by-four placeholder that setMetadata replaces straight after construction.
        metadataTable.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(metadataTable);

        addButton.setText("Mehr Formular!");
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        removeButton.setText("Weniger Formular!");
        removeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        GroupLayout formsPanelLayout = new GroupLayout(formsPanel);
        formsPanel.setLayout(formsPanelLayout);
        // The table stretches to fill the width. The two buttons keep their preferred size in a
        // left-aligned row below it.
        formsPanelLayout.setHorizontalGroup(formsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(formsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 692, Short.MAX_VALUE)
                    .addGroup(formsPanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(removeButton)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        formsPanelLayout.setVerticalGroup(formsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(formsPanelLayout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 334, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(formsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addButton)
                    .addComponent(removeButton))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(namePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(formsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(namePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(formsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the window from the layouts, in which the table's preferred size is 692 by 334
        // pixels.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void addButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
        // Appends a form with empty text; the new row appears after refreshUI.
        metadata.addForm("");
        refreshUI();
    }//GEN-LAST:event_addButtonActionPerformed

    private void removeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removeButtonActionPerformed
        int forms = metadata.getFormCount();
        // An empty form list is left alone, so removeForm is never called with index -1.
        if (forms < 1) return;
        // Always removes the last form, whatever row is selected: with 3 forms, index 2 goes.
        metadata.removeForm(forms - 1);
        refreshUI();
    }//GEN-LAST:event_removeButtonActionPerformed

    private void nameTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nameTextFieldActionPerformed
        // Stores the text as typed; refreshUI then shows whatever getName returns.
        metadata.setName(nameTextField.getText());
        refreshUI();
    }//GEN-LAST:event_nameTextFieldActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addButton;
    private JPanel formsPanel;
    private JScrollPane jScrollPane1;
    private JTable metadataTable;
    private JPanel namePanel;
    private JTextField nameTextField;
    private JButton removeButton;
    // End of variables declaration//GEN-END:variables
}

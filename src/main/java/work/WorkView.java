/*
 * Builds the main window of a desktop editor. In it a user places three kinds of state boxes on a
 * scrollable canvas, links them with arrows, fills in each state's parameters in modal dialogs,
 * and exports the result as a text model for an external program. Every state has an ID into
 * parallel arrays (names, kinds, start and end values, a 100 by 100 transition matrix) and an
 * index into the array of its own kind. The counters g, e, p and s track how many exist, and
 * adding, deleting, loading and clearing must keep both numberings in step. Mouse handlers on each
 * box select, drag and open its dialog, or, after the Transition button, take a start box and then
 * an end box. Arrows are painted straight onto the canvas's Graphics by drawline, so handlers call
 * it again after anything that may repaint.
 */
package work;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.NoSuchElementException;
import java.util.Scanner;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.LineBorder;

import org.jdesktop.application.Action;
import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application's main frame.
 */
public class WorkView extends FrameView {

    /**
     * Sets up the frame and then hooks both scroll bars of the canvas pane. initComponents must
     * run first, because jScrollPane1 and drawPanel only exist once it has built them.
     */
    public WorkView(SingleFrameApplication app) {
        super(app);
        initComponents();

        // Arrows are drawn on the canvas's Graphics rather than in a paint method, so scrolling
        // repaints the view without them. Redrawing when a scroll-bar drag is released puts them
        // back.
        JScrollBar jsb=jScrollPane1.getVerticalScrollBar();
        jsb.addMouseListener(new java.awt.event.MouseAdapter() {
            
            public void mouseReleased(java.awt.event.MouseEvent e) {
                drawline();
            }
        });
        
        JScrollBar jshb=jScrollPane1.getHorizontalScrollBar();
        jshb.addMouseListener(new java.awt.event.MouseAdapter() {
            
            public void mouseReleased(java.awt.event.MouseEvent e) {
                drawline();
            }
        });
        
        // The returned map is not kept; initComponents fetches its own ResourceMap for the menu
        // texts and the run button's action command.
        getResourceMap();
    }

    @Action
    public void showAboutBox() {
        if (aboutBox == null) {
            JFrame mainFrame = WorkApp.getApplication().getMainFrame();
            aboutBox = new WorkAboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        WorkApp.getApplication().show(aboutBox);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates the widgets first and configures them afterwards, since later steps refer across
        // them: the menus need the action map, and each dialog's tabs need their panels. The
        // dialogs and the popup built here stay hidden until a state's handlers or a button show
        // them.
        mainPanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        drawPanel = new javax.swing.JPanel();
        view = new javax.swing.JButton();
        Gadd = new javax.swing.JButton();
        Eadd = new javax.swing.JButton();
        Padd = new javax.swing.JButton();
        Tadd = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
        jSeparator4 = new javax.swing.JSeparator();
        jSeparator5 = new javax.swing.JSeparator();
        jLabel24 = new javax.swing.JLabel();
        menuBar = new javax.swing.JMenuBar();
        javax.swing.JMenu fileMenu = new javax.swing.JMenu();
        jMenuItem4 = new javax.swing.JMenuItem();
        jMenuItem1 = new javax.swing.JMenuItem();
        jMenuItem2 = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        javax.swing.JMenuItem exitMenuItem = new javax.swing.JMenuItem();
        javax.swing.JMenu helpMenu = new javax.swing.JMenu();
        javax.swing.JMenuItem aboutMenuItem = new javax.swing.JMenuItem();
        GPDialog = new javax.swing.JDialog();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        Gstates = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        Gname = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        Glength = new javax.swing.JTextField();
        Gemi = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        Ga = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        Gt = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        Gc = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        Gg = new javax.swing.JTextField();
        jScrollPane2 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        Gsubmit = new javax.swing.JButton();
        EPDialog = new javax.swing.JDialog();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        Estates = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        Ename = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        Elength = new javax.swing.JTextField();
        Eemi = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        Ea = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        Et = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        Ec = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        Eg = new javax.swing.JTextField();
        Edur = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        DurText = new javax.swing.JTextArea();
        jScrollPane6 = new javax.swing.JScrollPane();
        jPanel2 = new javax.swing.JPanel();
        Esubmit = new javax.swing.JButton();
        PPDialog = new javax.swing.JDialog();
        jTabbedPane3 = new javax.swing.JTabbedPane();
        Pstates = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        Pname = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        Plength = new javax.swing.JTextField();
        Pemi = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        PSSM = new javax.swing.JTextArea();
        jScrollPane7 = new javax.swing.JScrollPane();
        jPanel3 = new javax.swing.JPanel();
        Psubmit = new javax.swing.JButton();
        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem3 = new javax.swing.JMenuItem();
        ParaDialog = new javax.swing.JDialog();
        jScrollPane5 = new javax.swing.JScrollPane();
        ParaTextArea = new javax.swing.JTextArea();
        para = new javax.swing.JButton();
        export = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jFileChooser1 = new javax.swing.JFileChooser();
        RunDialog = new javax.swing.JDialog();
        jPanel4 = new javax.swing.JPanel();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jRadioButton3 = new javax.swing.JRadioButton();
        jTextField2 = new javax.swing.JTextField();
        jTextField1 = new javax.swing.JTextField();
        jTextField5 = new javax.swing.JTextField();
        jCheckBox1 = new javax.swing.JCheckBox();
        jSeparator2 = new javax.swing.JSeparator();
        jLabel23 = new javax.swing.JLabel();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        buttonGroup1 = new javax.swing.ButtonGroup();

        mainPanel.setToolTipText("");
        mainPanel.setName("mainPanel"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setOpaque(false);

        // The fixed 1000 by 1000 preferred size makes the canvas larger than the window. The
        // scroll pane can therefore reach boxes dragged or loaded beyond the visible area.
        drawPanel.setBackground(new java.awt.Color(255, 255, 255));
        drawPanel.setName("drawPanel"); // NOI18N
        drawPanel.setPreferredSize(new java.awt.Dimension(1000, 1000));

        GroupLayout drawPanelLayout = new GroupLayout(drawPanel);
        drawPanel.setLayout(drawPanelLayout);
        drawPanelLayout.setHorizontalGroup(
            drawPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 1000, Short.MAX_VALUE)
        );
        drawPanelLayout.setVerticalGroup(
            drawPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 1000, Short.MAX_VALUE)
        );

        jScrollPane1.setViewportView(drawPanel);

        // The button labelled RUN does not start anything itself. viewMouseClicked only builds the
        // model text and shows it in ParaDialog, from which the run dialog is opened.
        view.setText("RUN");
        view.setName("view"); // NOI18N
        view.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                viewMouseClicked(evt);
            }
        });

        // Each of the three add buttons creates one box per click and, while hovered, shows a hint
        // in the status label jLabel24, which the exit handler clears again.
        Gadd.setText("G-Module");
        Gadd.setName("Gadd"); // NOI18N
        Gadd.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                GaddMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                GaddMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                GaddMouseExited(evt);
            }
        });

        Eadd.setText("E-Module");
        Eadd.setName("Eadd"); // NOI18N
        Eadd.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                EaddMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                EaddMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                EaddMouseExited(evt);
            }
        });

        Padd.setText("PSSM");
        Padd.setName("Padd"); // NOI18N
        Padd.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                PaddMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                PaddMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                PaddMouseExited(evt);
            }
        });

        // The Transition button switches the canvas into the two-click mode in which the next two
        // box releases pick a start box and an end box.
        Tadd.setText("Transition");
        Tadd.setName("Tadd"); // NOI18N
        Tadd.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                TaddMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                TaddMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                TaddMouseExited(evt);
            }
        });

        jSeparator3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jSeparator3.setName("jSeparator3"); // NOI18N

        jSeparator4.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jSeparator4.setName("jSeparator4"); // NOI18N

        jSeparator5.setName("jSeparator5"); // NOI18N

        // jLabel24 serves as the status line: hover hints and the transition prompts are written
        // into it, and null clears it.
        jLabel24.setForeground(new java.awt.Color(51, 0, 255));
        jLabel24.setText("Welcome to use Flexsa!");
        jLabel24.setName("jLabel24"); // NOI18N

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jSeparator5, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 641, Short.MAX_VALUE)
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 641, Short.MAX_VALUE)
                            .addGroup(mainPanelLayout.createSequentialGroup()
                                .addComponent(Gadd, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(Eadd, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(Padd, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(Tadd, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addGap(12, 12, 12)
                                .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(view, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGap(31, 31, 31)
                        .addComponent(jLabel24)))
                .addContainerGap())
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE)
                .addGap(10, 10, 10)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jSeparator4, GroupLayout.Alignment.LEADING)
                        .addComponent(jSeparator3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                        .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(Gadd, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .addComponent(Eadd, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .addComponent(Padd, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                        .addComponent(Tadd, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                    .addComponent(view, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator5, GroupLayout.PREFERRED_SIZE, 6, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10))
        );
        // Sets only the accessible name used by assistive tools; it has no effect on layout or
        // behaviour.
        mainPanel.getAccessibleContext().setAccessibleName("FLESA");

        menuBar.setName("menuBar"); // NOI18N

        // Menu titles come from the resource bundle of WorkView, keyed by the widget's name plus
        // .text, so renaming a menu means changing the properties key as well.
        ResourceMap resourceMap = Application.getInstance(WorkApp.class).getContext().getResourceMap(WorkView.class);
        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        // The framework's action map collects this class's @Action methods under their method
        // names. Each key below, such as clear, open or savestate, must therefore match a method,
        // or the item receives a null action.
        ActionMap actionMap = Application.getInstance(WorkApp.class).getContext().getActionMap(WorkView.class, this);
        jMenuItem4.setAction(actionMap.get("clear")); // NOI18N
        jMenuItem4.setName("jMenuItem4"); // NOI18N
        fileMenu.add(jMenuItem4);

        jMenuItem1.setAction(actionMap.get("open")); // NOI18N
        jMenuItem1.setName("jMenuItem1"); // NOI18N
        fileMenu.add(jMenuItem1);

        jMenuItem2.setAction(actionMap.get("savestate")); // NOI18N
        jMenuItem2.setName("jMenuItem2"); // NOI18N
        fileMenu.add(jMenuItem2);

        jSeparator1.setName("jSeparator1"); // NOI18N
        fileMenu.add(jSeparator1);

        // The exit item runs exit, which asks whether to save and then ends the process whatever
        // the answer.
        exitMenuItem.setAction(actionMap.get("exit")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N

        aboutMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        // The dialog is modal, so setVisible(true) in a box's release handler blocks until Submit
        // or the close button hides it. The drawline call that follows in that handler then
        // repaints the arrows once the dialog is gone.
        GPDialog.setMinimumSize(new java.awt.Dimension(231, 320));
        GPDialog.setModal(true);
        GPDialog.setName("GPDialog"); // NOI18N

        // jTabbedPane1 gets the component name "Gemi", which the emission panel also uses. Lookups
        // by name, such as resource injection, would therefore see two widgets with that name.
        jTabbedPane1.setName("Gemi"); // NOI18N
        jTabbedPane1.setOpaque(true);
        jTabbedPane1.setPreferredSize(new java.awt.Dimension(194, 210));

        Gstates.setBackground(new java.awt.Color(255, 255, 255));
        Gstates.setName("Gstates"); // NOI18N
        Gstates.setLayout(new java.awt.GridLayout(5, 2));

        jLabel1.setBackground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Type");
        jLabel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel1.setName("jLabel1"); // NOI18N
        jLabel1.setOpaque(true);
        Gstates.add(jLabel1);

        jLabel2.setBackground(new java.awt.Color(255, 255, 255));
        jLabel2.setText("Geometric");
        jLabel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel2.setOpaque(true);
        Gstates.add(jLabel2);

        jLabel3.setBackground(new java.awt.Color(255, 255, 255));
        jLabel3.setText("Name");
        jLabel3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel3.setName("jLabel3"); // NOI18N
        jLabel3.setOpaque(true);
        Gstates.add(jLabel3);

        Gname.setName("Gname"); // NOI18N
        Gstates.add(Gname);

        jLabel4.setBackground(new java.awt.Color(255, 255, 255));
        jLabel4.setText("Expected Length");
        jLabel4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel4.setName("jLabel4"); // NOI18N
        jLabel4.setOpaque(true);
        Gstates.add(jLabel4);

        // The form's default lengths of 500, 100 and 20 are overwritten the first time a box's
        // dialog opens. writePara copies the holder's own values, 200, 50 and 3 for a new box,
        // into these fields.
        Glength.setText("500");
        Glength.setName("Glength"); // NOI18N
        Gstates.add(Glength);

        jTabbedPane1.addTab("STATES", Gstates);

        Gemi.setBackground(new java.awt.Color(255, 255, 255));
        Gemi.setName("Gemi"); // NOI18N
        Gemi.setLayout(new java.awt.GridLayout(5, 2));

        jLabel5.setBackground(new java.awt.Color(255, 255, 255));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText("A");
        jLabel5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setOpaque(true);
        Gemi.add(jLabel5);

        // Emission fields are read in A, T, C, G label order into emi[0] to emi[3] by readPara,
        // and writePara puts them back in that order. The 0 shown here is also replaced by
        // writePara.
        Ga.setText("0");
        Ga.setName("Ga"); // NOI18N
        Gemi.add(Ga);

        jLabel6.setBackground(new java.awt.Color(255, 255, 255));
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("T");
        jLabel6.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel6.setName("jLabel6"); // NOI18N
        jLabel6.setOpaque(true);
        Gemi.add(jLabel6);

        Gt.setText("0");
        Gt.setName("Gt"); // NOI18N
        Gemi.add(Gt);

        jLabel7.setBackground(new java.awt.Color(255, 255, 255));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("C");
        jLabel7.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel7.setName("jLabel7"); // NOI18N
        jLabel7.setOpaque(true);
        Gemi.add(jLabel7);

        Gc.setText("0");
        Gc.setName("Gc"); // NOI18N
        Gemi.add(Gc);

        jLabel8.setBackground(new java.awt.Color(255, 255, 255));
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("G");
        jLabel8.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel8.setName("jLabel8"); // NOI18N
        jLabel8.setOpaque(true);
        Gemi.add(jLabel8);

        Gg.setText("0");
        Gg.setName("Gg"); // NOI18N
        Gemi.add(Gg);

        jTabbedPane1.addTab("EMISSION", Gemi);

        // The transition tab scrolls vertically because it holds one row per state, built at
        // absolute positions by the release handlers rather than by this layout.
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setMaximumSize(new java.awt.Dimension(170, 170));
        jScrollPane2.setName("jScrollPane2"); // NOI18N

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        jPanel1.setMaximumSize(new java.awt.Dimension(170, 32767));
        jPanel1.setName("jPanel1"); // NOI18N
        // Rows are placed at y = 85 + 40·i and are 40 pixels tall. The 4000-pixel height therefore
        // shows rows 0 to 96 in full: row 96 ends at 85 + 3840 + 40 = 3965, and row 97 would end
        // at 4005.
        jPanel1.setPreferredSize(new java.awt.Dimension(170, 4000));
        jPanel1.setRequestFocusEnabled(false);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 179, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 4000, Short.MAX_VALUE)
        );

        jScrollPane2.setViewportView(jPanel1);

        jTabbedPane1.addTab("TRANSITION", jScrollPane2);

        // Submit stores the form into the arrays and the holder only if the name check passes.
        // Otherwise it leaves the dialog open with a message.
        Gsubmit.setText("Submit");
        Gsubmit.setName("Gsubmit"); // NOI18N
        Gsubmit.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                GsubmitMouseClicked(evt);
            }
        });

        GroupLayout GPDialogLayout = new GroupLayout(GPDialog.getContentPane());
        GPDialog.getContentPane().setLayout(GPDialogLayout);
        GPDialogLayout.setHorizontalGroup(
            GPDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GPDialogLayout.createSequentialGroup()
                .addGroup(GPDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GPDialogLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE))
                    .addGroup(GPDialogLayout.createSequentialGroup()
                        .addGap(73, 73, 73)
                        .addComponent(Gsubmit)))
                .addContainerGap())
        );
        GPDialogLayout.setVerticalGroup(
            GPDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GPDialogLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 199, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(Gsubmit, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(18, Short.MAX_VALUE))
        );
        jTabbedPane1.getAccessibleContext().setAccessibleName("TRANSITION");
        GPDialog.getAccessibleContext().setAccessibleParent(null);

        // Same modal setup as the first dialog, so EsubmitMouseClicked and the drawline call after
        // setVisible run in the same order.
        EPDialog.setMinimumSize(new java.awt.Dimension(231, 320));
        EPDialog.setModal(true);
        EPDialog.setName("EPDialog"); // NOI18N

        jTabbedPane2.setName("jTabbedPane2"); // NOI18N
        jTabbedPane2.setPreferredSize(new java.awt.Dimension(200, 210));

        Estates.setBackground(new java.awt.Color(255, 255, 255));
        Estates.setName("Estates"); // NOI18N
        Estates.setPreferredSize(new java.awt.Dimension(204, 170));
        Estates.setLayout(new java.awt.GridLayout(5, 2));

        jLabel9.setBackground(new java.awt.Color(255, 255, 255));
        jLabel9.setText("Type");
        jLabel9.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel9.setName("jLabel9"); // NOI18N
        jLabel9.setOpaque(true);
        Estates.add(jLabel9);

        jLabel12.setBackground(new java.awt.Color(255, 255, 255));
        jLabel12.setText("Explicit");
        jLabel12.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel12.setName("jLabel12"); // NOI18N
        jLabel12.setOpaque(true);
        Estates.add(jLabel12);

        jLabel10.setBackground(new java.awt.Color(255, 255, 255));
        jLabel10.setText("Name");
        jLabel10.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel10.setName("jLabel10"); // NOI18N
        jLabel10.setOpaque(true);
        Estates.add(jLabel10);

        Ename.setName("Ename"); // NOI18N
        Estates.add(Ename);

        jLabel11.setBackground(new java.awt.Color(255, 255, 255));
        jLabel11.setText("Max Length");
        jLabel11.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel11.setName("jLabel11"); // NOI18N
        jLabel11.setOpaque(true);
        Estates.add(jLabel11);

        // The value 100 is replaced by ExplicitPara's maxLen of 50 once writePara runs, and
        // DurText is then filled with that many values.
        Elength.setText("100");
        Elength.setName("Elength"); // NOI18N
        Estates.add(Elength);

        jTabbedPane2.addTab("STATE", Estates);

        Eemi.setBackground(new java.awt.Color(255, 255, 255));
        Eemi.setName("Eemi"); // NOI18N
        Eemi.setLayout(new java.awt.GridLayout(5, 2));

        jLabel13.setBackground(new java.awt.Color(255, 255, 255));
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel13.setText("A");
        jLabel13.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel13.setName("jLabel13"); // NOI18N
        jLabel13.setOpaque(true);
        Eemi.add(jLabel13);

        Ea.setText("0");
        Ea.setName("Ea"); // NOI18N
        Eemi.add(Ea);

        jLabel14.setBackground(new java.awt.Color(255, 255, 255));
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel14.setText("T");
        jLabel14.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel14.setName("jLabel14"); // NOI18N
        jLabel14.setOpaque(true);
        Eemi.add(jLabel14);

        Et.setText("0");
        Et.setName("Et"); // NOI18N
        Eemi.add(Et);

        jLabel15.setBackground(new java.awt.Color(255, 255, 255));
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel15.setText("C");
        jLabel15.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel15.setName("jLabel15"); // NOI18N
        jLabel15.setOpaque(true);
        Eemi.add(jLabel15);

        Ec.setText("0");
        Ec.setName("Ec"); // NOI18N
        Eemi.add(Ec);

        jLabel16.setBackground(new java.awt.Color(255, 255, 255));
        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel16.setText("G");
        jLabel16.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel16.setName("jLabel16"); // NOI18N
        jLabel16.setOpaque(true);
        Eemi.add(jLabel16);

        Eg.setText("0");
        Eg.setName("Eg"); // NOI18N
        Eemi.add(Eg);

        jTabbedPane2.addTab("EMISSION", Eemi);

        Edur.setBackground(new java.awt.Color(255, 255, 255));
        Edur.setName("Edur"); // NOI18N

        // DurText takes whitespace-separated numbers. EsubmitMouseClicked counts them and accepts
        // the form only if the count equals the Max Length field, so line breaks are optional.
        jLabel17.setText("Paste Duration Probability Here");
        jLabel17.setName("jLabel17"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        DurText.setColumns(20);
        DurText.setRows(5);
        DurText.setName("DurText"); // NOI18N
        jScrollPane3.setViewportView(DurText);

        GroupLayout EdurLayout = new GroupLayout(Edur);
        Edur.setLayout(EdurLayout);
        EdurLayout.setHorizontalGroup(
            EdurLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(EdurLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(EdurLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jScrollPane3, GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel17, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        EdurLayout.setVerticalGroup(
            EdurLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(EdurLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel17)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane2.addTab("DURATION", Edur);

        jScrollPane6.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane6.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane6.setName("jScrollPane6"); // NOI18N
        jScrollPane6.setPreferredSize(new java.awt.Dimension(170, 193));

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(170, 4000));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 187, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 4000, Short.MAX_VALUE)
        );

        jScrollPane6.setViewportView(jPanel2);

        jTabbedPane2.addTab("TRANSITION", jScrollPane6);

        Esubmit.setText("Submit");
        Esubmit.setName("Esubmit"); // NOI18N
        Esubmit.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                EsubmitMouseClicked(evt);
            }
        });

        GroupLayout EPDialogLayout = new GroupLayout(EPDialog.getContentPane());
        EPDialog.getContentPane().setLayout(EPDialogLayout);
        EPDialogLayout.setHorizontalGroup(
            EPDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(EPDialogLayout.createSequentialGroup()
                .addGroup(EPDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(EPDialogLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jTabbedPane2, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE))
                    .addGroup(EPDialogLayout.createSequentialGroup()
                        .addGap(83, 83, 83)
                        .addComponent(Esubmit)))
                .addContainerGap())
        );
        EPDialogLayout.setVerticalGroup(
            EPDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(EPDialogLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(Esubmit, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(33, Short.MAX_VALUE))
        );

        PPDialog.setMinimumSize(new java.awt.Dimension(231, 320));
        PPDialog.setModal(true);
        PPDialog.setName("PPDialog"); // NOI18N

        jTabbedPane3.setName("jTabbedPane3"); // NOI18N

        Pstates.setBackground(new java.awt.Color(255, 255, 255));
        Pstates.setName("Pstates"); // NOI18N
        Pstates.setLayout(new java.awt.GridLayout(5, 2));

        jLabel19.setBackground(new java.awt.Color(255, 255, 255));
        jLabel19.setText("Type");
        jLabel19.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel19.setName("jLabel19"); // NOI18N
        jLabel19.setOpaque(true);
        Pstates.add(jLabel19);

        jLabel22.setBackground(new java.awt.Color(255, 255, 255));
        jLabel22.setText("PSSM");
        jLabel22.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel22.setName("jLabel22"); // NOI18N
        jLabel22.setOpaque(true);
        Pstates.add(jLabel22);

        jLabel20.setBackground(new java.awt.Color(255, 255, 255));
        jLabel20.setText("Name");
        jLabel20.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel20.setName("jLabel20"); // NOI18N
        jLabel20.setOpaque(true);
        Pstates.add(jLabel20);

        Pname.setName("Pname"); // NOI18N
        Pstates.add(Pname);

        jLabel21.setBackground(new java.awt.Color(255, 255, 255));
        jLabel21.setText("Length");
        jLabel21.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel21.setName("jLabel21"); // NOI18N
        jLabel21.setOpaque(true);
        Pstates.add(jLabel21);

        // The PSSM text area must hold Length rows of four numbers. PsubmitMouseClicked checks the
        // total count is four times this field, not the row layout.
        Plength.setText("20");
        Plength.setName("Plength"); // NOI18N
        Pstates.add(Plength);

        jTabbedPane3.addTab("STATE", Pstates);

        Pemi.setBackground(new java.awt.Color(255, 255, 255));
        Pemi.setName("Pemi"); // NOI18N

        jLabel18.setText("Paste PSSM Here");
        jLabel18.setName("jLabel18"); // NOI18N

        jScrollPane4.setName("jScrollPane4"); // NOI18N

        PSSM.setColumns(20);
        PSSM.setRows(5);
        PSSM.setName("PSSM"); // NOI18N
        jScrollPane4.setViewportView(PSSM);

        GroupLayout PemiLayout = new GroupLayout(Pemi);
        Pemi.setLayout(PemiLayout);
        PemiLayout.setHorizontalGroup(
            PemiLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(PemiLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(PemiLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
                    .addComponent(jLabel18))
                .addContainerGap())
        );
        PemiLayout.setVerticalGroup(
            PemiLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(PemiLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel18)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane3.addTab("PSSM", Pemi);

        jScrollPane7.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane7.setName("jScrollPane7"); // NOI18N

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setAutoscrolls(true);
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(185, 4000));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 185, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 4000, Short.MAX_VALUE)
        );

        jScrollPane7.setViewportView(jPanel3);

        jTabbedPane3.addTab("TRANSITION", jScrollPane7);

        Psubmit.setText("Submit");
        Psubmit.setName("Psubmit"); // NOI18N
        Psubmit.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                PsubmitMouseClicked(evt);
            }
        });

        GroupLayout PPDialogLayout = new GroupLayout(PPDialog.getContentPane());
        PPDialog.getContentPane().setLayout(PPDialogLayout);
        PPDialogLayout.setHorizontalGroup(
            PPDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(PPDialogLayout.createSequentialGroup()
                .addGroup(PPDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(PPDialogLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jTabbedPane3, GroupLayout.DEFAULT_SIZE, 192, Short.MAX_VALUE))
                    .addGroup(PPDialogLayout.createSequentialGroup()
                        .addGap(66, 66, 66)
                        .addComponent(Psubmit)))
                .addContainerGap())
        );
        PPDialogLayout.setVerticalGroup(
            PPDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(PPDialogLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane3, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(Psubmit, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPopupMenu1.setName("jPopupMenu1"); // NOI18N

        // The popup's only item runs delete on preLabel. This is why each release handler sets
        // preLabel to the clicked box before the right-button check shows this menu.
        jMenuItem3.setAction(actionMap.get("delete")); // NOI18N
        jMenuItem3.setName("jMenuItem3"); // NOI18N
        jPopupMenu1.add(jMenuItem3);

        // ParaDialog is not modal, so viewMouseClicked returns at once and the main window stays
        // usable while the model text is shown.
        ParaDialog.setTitle("Parameters");
        ParaDialog.setMinimumSize(new java.awt.Dimension(400, 350));
        ParaDialog.setName("ParaDialog"); // NOI18N

        jScrollPane5.setName("jScrollPane5"); // NOI18N

        ParaTextArea.setColumns(20);
        // The text area is read-only. Its content is rebuilt from the arrays by viewMouseClicked,
        // and both save and jButton5MouseClicked write it to disk exactly as shown.
        ParaTextArea.setEditable(false);
        ParaTextArea.setRows(5);
        ParaTextArea.setName("ParaTextArea"); // NOI18N
        jScrollPane5.setViewportView(ParaTextArea);

        para.setText("Close");
        para.setName("para"); // NOI18N
        para.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                paraMouseClicked(evt);
            }
        });

        // The export button carries the save action, which writes para.txt, and also a click
        // listener that reports Done and hides the dialog. One click therefore triggers both.
        export.setAction(actionMap.get("save")); // NOI18N
        export.setName("export"); // NOI18N
        export.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                exportMouseClicked(evt);
            }
        });

        // Opens the run dialog over the model dialog; the model text stays in ParaTextArea for
        // jButton5MouseClicked to write out.
        jButton1.setText("RUN FlexSA");
        jButton1.setName("RunButton"); // NOI18N
        jButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButton1MouseClicked(evt);
            }
        });

        GroupLayout ParaDialogLayout = new GroupLayout(ParaDialog.getContentPane());
        ParaDialog.getContentPane().setLayout(ParaDialogLayout);
        ParaDialogLayout.setHorizontalGroup(
            ParaDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ParaDialogLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(ParaDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .addGroup(ParaDialogLayout.createSequentialGroup()
                        .addComponent(export)
                        .addGap(35, 35, 35)
                        .addComponent(jButton1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE)
                        .addComponent(para)))
                .addContainerGap())
        );
        ParaDialogLayout.setVerticalGroup(
            ParaDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ParaDialogLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane5, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(ParaDialogLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(export)
                    .addComponent(para)
                    .addComponent(jButton1))
                .addGap(27, 27, 27))
        );

        jFileChooser1.setName("jFileChooser1"); // NOI18N

        RunDialog.setTitle("RUN FlexSA");
        RunDialog.setMinimumSize(new java.awt.Dimension(250, 400));
        RunDialog.setName("RunDialog"); // NOI18N

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder("Training"));
        jPanel4.setName("jPanel4"); // NOI18N

        // The three radio buttons share buttonGroup1, so exactly one mode is selected. Each one's
        // action switches which parameter field is editable.
        jRadioButton1.setAction(actionMap.get("cir_act")); // NOI18N
        buttonGroup1.add(jRadioButton1);
        jRadioButton1.setName("jRadioButton1"); // NOI18N

        jRadioButton2.setAction(actionMap.get("diff_act")); // NOI18N
        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setName("jRadioButton2"); // NOI18N

        jRadioButton3.setAction(actionMap.get("guide_act")); // NOI18N
        buttonGroup1.add(jRadioButton3);
        // setSelected does not fire the button's action, so guide_act does not run at start-up.
        // The initial editability comes from the setEditable calls on the fields below.
        jRadioButton3.setSelected(true);
        jRadioButton3.setName("jRadioButton3"); // NOI18N

        jTextField2.setEditable(false);
        jTextField2.setName("jTextField2"); // NOI18N

        jTextField1.setEditable(false);
        // jTextField1 starts at 0 and jTextField2 empty. Choosing the second mode therefore stops
        // with a missing-parameter message until something is typed.
        jTextField1.setText("0");
        jTextField1.setName("jTextField1"); // NOI18N

        jTextField5.setEditable(false);
        // The dash in jTextField5 is the value written after the [NULL] marker when no state name
        // is given. nu_unact and the mode actions restore it.
        jTextField5.setText("-");
        jTextField5.setName("jTextField5"); // NOI18N

        // The box's action nu_act runs on every toggle and makes jTextField5 editable. The mouse
        // listener below undoes that when a click leaves the box cleared.
        jCheckBox1.setAction(actionMap.get("nu_act")); // NOI18N
        jCheckBox1.setName("jCheckBox1"); // NOI18N
        jCheckBox1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jCheckBox1MouseClicked(evt);
            }
        });

        jSeparator2.setName("jSeparator2"); // NOI18N

        jLabel23.setText("Unsupervised Mode");
        jLabel23.setName("jLabel23"); // NOI18N

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jRadioButton1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jLabel23))
                    .addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 170, Short.MAX_VALUE)
                    .addComponent(jRadioButton3)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jCheckBox1)
                        .addGap(6, 6, 6)
                        .addComponent(jTextField5, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(jRadioButton2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jRadioButton3)
                .addGap(8, 8, 8)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBox1))
                .addGap(18, 18, 18)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 7, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel23)
                .addGap(18, 18, 18)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButton2)
                    .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(16, 16, 16)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButton1)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jButton4.setText("Back");
        jButton4.setName("jButton4"); // NOI18N
        jButton4.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButton4MouseClicked(evt);
            }
        });

        jButton5.setText("RUN FlexSA");
        // The action command comes from resources, but the button is handled by its mouse
        // listener, so the command string has no effect in the code shown.
        jButton5.setActionCommand(resourceMap.getString("jButton5.actionCommand")); // NOI18N
        jButton5.setName("jButton5"); // NOI18N
        jButton5.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButton5MouseClicked(evt);
            }
        });

        GroupLayout RunDialogLayout = new GroupLayout(RunDialog.getContentPane());
        RunDialog.getContentPane().setLayout(RunDialogLayout);
        RunDialogLayout.setHorizontalGroup(
            RunDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(RunDialogLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(RunDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(RunDialogLayout.createSequentialGroup()
                        .addComponent(jButton4, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton5, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        RunDialogLayout.setVerticalGroup(
            RunDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(RunDialogLayout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(RunDialogLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton4, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton5, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(15, Short.MAX_VALUE))
        );

        RunDialog.getAccessibleContext().setAccessibleName(resourceMap.getString("RunDialog.AccessibleContext.accessibleName")); // NOI18N

        // Hands the finished panel and menu bar to FrameView, which places them in the
        // application's main frame.
        setComponent(mainPanel);
        setMenuBar(menuBar);
    }// </editor-fold>//GEN-END:initComponents
    /**
     * A box on the canvas: a JLabel that also carries its ID, the index into the per-ID arrays
     * name, type, idtotype, startto, toend and trans. The ID is not fixed, because delete moves
     * the last state into a freed ID with setID.
     */
    class State extends JLabel{
        /**
         * Narrows the clone result to State by casting whatever Object.clone returns for this
         * label.
         */
        public State clone() throws CloneNotSupportedException {
            return (State) super.clone();
        }
        
        /**
         * Defaults to 0 until setID runs, so a State created but never registered reads as ID 0.
         */
        private int ID;
        
        public void setID(int id){
            ID=id;
        }
        
        public int getID(){
            return ID;
        }
    }
    
     /**
      * Parameter holder for one box of the first kind, kept in gsave at the box's index in
      * geometric. It moves values between the dialog fields (readPara, writePara), the model text
      * (writeFile) and the saved diagram (writeF, readFile).
      */
     public class GeometricPara{
        
        public void readPara(){
            // parseDouble and parseInt throw NumberFormatException on blank or non-numeric text.
            // Fields parsed before the failing one are already stored, so a bad length leaves new
            // emissions with the old length.
            emi[0]=Double.parseDouble(Ga.getText());
            emi[1]=Double.parseDouble(Gt.getText());
            emi[2]=Double.parseDouble(Gc.getText());
            emi[3]=Double.parseDouble(Gg.getText());
            expectedLen=Integer.parseInt(Glength.getText());   
        }
        
        /**
         * Reads in the order writeF writes: four emission numbers, then the length. A missing or
         * non-numeric emission throws NoSuchElementException, which open catches and answers by
         * clearing the diagram.
         */
        public void readFile(Scanner in){
            emi[0]=in.nextDouble();
            emi[1]=in.nextDouble();
            emi[2]=in.nextDouble();
            emi[3]=in.nextDouble();
            // hasNextInt accepts only a token that parses as an int. The start row that follows
            // the last box is written as doubles such as 0.0, so it is not taken as a length.
            if(in.hasNextInt()) expectedLen=in.nextInt(); // diagrams saved before it was kept have none
        }
        
        public void writePara(){
            Ga.setText(""+emi[0]);
            Gt.setText(""+emi[1]);
            Gc.setText(""+emi[2]);
            Gg.setText(""+emi[3]);
            Glength.setText(""+expectedLen);
        }
        
        /**
         * Builds this box's block of the model text; ii is the box's index in geometric and ss the
         * state count. Transitions go out in listedID order so the columns line up with the NAME
         * line, and the end value closes the same line. With ss = 2, a row of 0.9 and 0.1 and an
         * end value of 0.0, the line reads 0.9 0.1 0.0.
         */
        public String writeFile(int ii,int ss){
            String st="";
            st+="["+geometric[ii].getName()+"]"+'\n';
            st+="[Emission]"+'\n';
            for(int i=0;i<4;i++){
                st+=emi[i]+" ";
            }
            // trim drops the space after the last emission before the newline; leading text is the
            // bracketed name, so nothing else is stripped.
            st=st.trim()+'\n';
            st+="[Transition]"+'\n';
            for(int i=0;i<ss;i++){
                st+=trans[geometric[ii].getID()][listedID(i)]+" ";
            }
            st=st+toend[geometric[ii].getID()]+'\n';
            return st;
        }
        
        /**
         * Diagram-file form: emissions on one line and the length on the next, matching readFile's
         * read order. The name, position and transitions are written by savestate itself.
         */
        public String writeF(){
            String st="";
            for(int i=0;i<4;i++){
                st+=emi[i]+" ";
            }
            st=st.trim()+'\n';
            st=st+expectedLen+'\n';
            return st;
        }
        
        /**
         * A new box starts with length 200 and all emissions 0 until readPara or readFile replaces
         * them.
         */
        private int expectedLen=200;
        private double[] emi={0,0,0,0};
    }
    
    /**
     * Parameter holder for a box of the second kind: four emissions, a maximum length, and that
     * many duration values. It is kept in esave at the box's index in explicit.
     */
    public class ExplicitPara{
        public void readPara(){
            emi[0]=Double.parseDouble(Ea.getText());
            emi[1]=Double.parseDouble(Et.getText());
            emi[2]=Double.parseDouble(Ec.getText());
            emi[3]=Double.parseDouble(Eg.getText()); 
            // dur is enlarged only when maxLen exceeds its size, 1000 at first, and never shrinks.
            // Entries past maxLen are kept but ignored, since every writer stops at maxLen.
            maxLen=Integer.parseInt(Elength.getText());
            if(maxLen>dur.length) dur=new double[maxLen];
            // Takes numbers until the first token that is not a double. EsubmitMouseClicked calls
            // this only after checking the count equals Max Length, so the loop fills dur[0] to
            // dur[maxLen-1].
            Scanner in=new Scanner(DurText.getText());
            int i=0;
            while(in.hasNextDouble()){
                dur[i]=in.nextDouble();
                i++;
            }
        }
        
        
        /**
         * Puts the values back into the form with one duration per line. EsubmitMouseClicked
         * counts tokens rather than lines, so the same text is accepted when submitted unchanged.
         */
        public void writePara(){
            Ea.setText(""+emi[0]);
            Et.setText(""+emi[1]);
            Ec.setText(""+emi[2]);
            Eg.setText(""+emi[3]);
            Elength.setText(""+maxLen);
            String st="";
            for(int i=0;i<maxLen;i++){
                st=st+dur[i]+'\n';
            }
            DurText.setText(st);
        }
        
        /**
         * Block order is name, [Max_Length] and its value, [Emission], [Duration] with one value
         * per line, then [Transition] in listedID order ending with the end value. ii indexes
         * explicit and ss is the state count.
         */
        public String writeFile(int ii,int ss){
            String st="";
            st+="["+explicit[ii].getName()+"]"+'\n';
            
            st+="[Max_Length]"+'\n';
            st=st+maxLen+'\n';
            st+="[Emission]"+'\n';
            for(int i=0;i<4;i++){
                st+=emi[i]+" ";
            }
            st=st.trim()+'\n';
            st+="[Duration]"+'\n';
            
            for(int i=0;i<maxLen;i++){
                st=st+dur[i]+'\n';
            }
            
            st+="[Transition]"+'\n';
            for(int i=0;i<ss;i++){
                st+=trans[explicit[ii].getID()][listedID(i)]+" ";
            }
            st=st+toend[explicit[ii].getID()]+'\n';
            
            return st; 
        }
        
        /**
         * Diagram-file form in the order readFile expects: max length, then emissions on one line,
         * then all durations on one line separated by spaces.
         */
        public String writeF(){

            String st="";
            st=st+maxLen+'\n';
            for(int i=0;i<4;i++){
                st+=emi[i]+" ";
            }
            st=st.trim()+'\n';
            for(int i=0;i<maxLen;i++){
                st+=dur[i]+" ";
            }
            st=st.trim()+'\n';

            return st;
        }
        
        /**
         * Reads the length first and enlarges dur before the loop so there is room for maxLen
         * values. A short or malformed file throws NoSuchElementException (InputMismatchException
         * is a subclass), and open catches it.
         */
        public void readFile(Scanner in){
            maxLen=in.nextInt();
            if(maxLen>dur.length) dur=new double[maxLen];
            for(int i=0;i<4;i++){
                emi[i]=in.nextDouble();
            }
            
            for(int i=0;i<maxLen;i++){
                dur[i]=in.nextDouble();
            }
        }
        
        /**
         * A new box starts with maxLen 50, so its first dialog shows 50 zero durations and a Max
         * Length of 50, which submit then accepts as matching.
         */
        private int maxLen=50;
        private double[] emi={0,0,0,0};
        private double[] dur=new double[1000];
    }
    
    /**
     * Holder for a box of the third kind: a Length by 4 table pssmEmi, one row of four numbers per
     * position. It is kept in psave at the box's index in pssm.
     */
    public class PssmPara{
        public void readPara(){
            Length=Integer.parseInt(Plength.getText());
            // The table is enlarged when Length exceeds its 100 rows. Rows past Length keep old
            // values and are ignored by the writers.
            if(Length>pssmEmi.length) pssmEmi=new double[Length][4];
            Scanner in=new Scanner(PSSM.getText());
            int i=0,j=0;
            // Fills four numbers per row. With Length 2 and the text 1 2 3 4 5 6 7 8, i wraps to 0
            // and j advances after each fourth value, so row 0 gets 1 to 4 and row 1 gets 5 to 8.
            while(in.hasNextDouble()){
                pssmEmi[j][i]=in.nextDouble();
                i=i+1;
                if(i==4){
                    i=0;
                    j=j+1;
                }
            }
        }
        /**
         * Writes Length rows of four numbers each; with the defaults that is three rows of zeros,
         * twelve numbers, which matches the count check for Length 3.
         */
        public void writePara(){
            Plength.setText(""+Length);
            String st="";
            for(int j=0;j<Length;j++){
                for(int i=0;i<4;i++){
                    st=st+pssmEmi[j][i]+" ";
                }
                st+='\n';
            }
            PSSM.setText(st);
        }
        
        /**
         * Block order is name, [Length] and its value, [PSSM] with one row per line, then
         * [Transition] in listedID order ending with the end value.
         */
        public String writeFile(int ii,int ss){
            String st="";
            st=st+"["+pssm[ii].getName()+"]"+'\n';
            
            st=st+"[Length]"+'\n';
            st=st+Length+'\n';
            st=st+"[PSSM]"+'\n';
            for(int i=0;i<Length;i++){
                for(int j=0;j<4;j++){
                    st+=pssmEmi[i][j]+" ";
                }
                // Trimming the whole string after each row only removes that row's trailing space,
                // because every earlier row already ends in a newline.
                st=st.trim()+'\n';
            }
            st+="[Transition]"+'\n';
            for(int i=0;i<ss;i++){
                st+=trans[pssm[ii].getID()][listedID(i)]+" ";
            }
            st=st+toend[pssm[ii].getID()]+'\n';
            return st;
        }
        
        /**
         * Diagram-file form: the length, then one line of four numbers per row, which readFile
         * reads back without regard to line breaks.
         */
        public String writeF(){
            String st="";

            st=st+Length+'\n';
            for(int i=0;i<Length;i++){
                for(int j=0;j<4;j++){
                    st+=pssmEmi[i][j]+" ";
                }
                st=st.trim()+'\n';
            } 
            return st; 
        }
        
        /**
         * Reads Length first and enlarges the table if needed, then reads Length times four
         * numbers in row order. A short file throws NoSuchElementException, which open handles.
         */
        public void readFile(Scanner in){
            Length=in.nextInt();
            if(Length>pssmEmi.length) pssmEmi=new double[Length][4];
            for(int i=0;i<Length;i++){
                for(int j=0;j<4;j++){
                    pssmEmi[i][j]=in.nextDouble();
                }
            }
        }
        
        /**
         * A new box starts with three rows of zeros, shown in its first dialog and accepted by the
         * count check.
         */
        private int Length=3;
        private double[][] pssmEmi=new double[100][4];
    }
    
    
    
    /**
     * g, e and p count live boxes of each kind, and s counts all of them and is the next free ID.
     * g1, e1 and p1 count deletions per kind since the last clear, so labels keep moving on: after
     * Geom0 and Geom1, deleting one leaves g=1 and g1=1, and the next box is Geom2.
     */
    int g=0,g1=0;
    int e=0,e1=0;
    int p=0,p1=0;
    int s=0;
    /**
     * Scratch values for the arrow being computed: x1,y1 is the tail, x2,y2 the head, k a slope,
     * and kx,ky one barb's offset. Being fields, each arrow overwrites the previous one's.
     */
    double x1=0,x2=0,y1=0,y2=0,k=0,kx=0,ky=0;
    // false while Transition waits for its start and end states
    boolean normalMode=true;
    /**
     * In transition mode this stays true until the start box is picked. Each pick flips it, so
     * after a start and an end it is true again for the next transition.
     */
    boolean awaitingStart=true;
    /**
     * g2 is taken anew from drawPanel.getGraphics when a box is added or an arrow is drawn. Swing
     * does not keep what is drawn through it, which is why drawline is called again after
     * repaints.
     */
    Graphics2D g2;
    /**
     * The three shapes are reused for every arrow: line is the shaft and line1 and line2 the two
     * barbs ending at the head point.
     */
    Line2D line = new Line2D.Double(x1, y1, x2, y2);
    Line2D line1 = new Line2D.Double(x2-3,y2-1, x2, y2);
    Line2D line2 = new Line2D.Double(x2-1, y2-3, x2, y2);
    /**
     * The box last released or dragged, or the start box while a transition is pending. It starts
     * as a detached State with ID 0, so delete or a submit before any box is clicked would act on
     * ID 0.
     */
    State preLabel=new State();
    /**
     * One shared set of StartTo and ToEnd widgets. Adding a Swing component to a panel removes it
     * from its previous parent, so the dialog opened last owns them. Every submit reads its start
     * and end values from gtr2 and gtr3.
     */
    JLabel gtr=new JLabel();
    JLabel gtr1=new JLabel();
    JTextField gtr2=new JTextField();
    JTextField gtr3=new JTextField();
    /**
     * The kind arrays are indexed by position within the kind (0 to g-1 and so on), not by ID;
     * idtotype maps an ID to that position.
     */
    GeometricPara[] gsave=new GeometricPara[100];
    /**
     * gtrans and gtran, like the e and p variants, are indexed by ID and hold one label and one
     * field per state for that dialog's transition tab. Each dialog kind has its own set because a
     * component can sit in only one panel.
     */
    JLabel[] gtrans=new JLabel[100];
    JTextField[] gtran=new JTextField[100];
    State[] geometric=new State[100];
    ExplicitPara[] esave=new ExplicitPara[100];
    JLabel[] etrans=new JLabel[100];
    JTextField[] etran=new JTextField[100];
    State[] explicit=new State[100];
    PssmPara[] psave=new PssmPara[100];
    JLabel[] ptrans=new JLabel[100];
    JTextField[] ptran=new JTextField[100];
    State[] pssm=new State[100];
        /**
         * type holds the kind per ID: 1, 2 or 3, or 0 for the slot delete frees. drawline and
         * delete use it to pick which kind array a given ID lives in.
         */
        short[] type=new short[100];
        /**
         * idtotype holds each ID's position within its kind's arrays. For example, the second box
         * of the second kind added has idtotype 1 whatever its ID.
         */
        int[] idtotype=new int[100];
    /**
     * Start and end values per ID. New boxes of the second and third kind start at -300, which the
     * dialogs treat as no link. A new box of the first kind keeps what the slot holds, 0 on a
     * fresh, cleared or freed slot.
     */
    double[] startto=new double[100];
    double[] toend=new double[100];
    /**
     * trans[a][b] is the value for a move from ID a to ID b. -300 means no transition: drawline
     * skips such pairs and the dialogs disable their fields. A row is reset to -300 whenever its
     * ID is handed out.
     */
    double[][]trans=new double[100][100];
    /**
     * name holds each ID's display name. It is kept in step with the box's component name on
     * submit and used for the transition rows and the run dialog's name check.
     */
    String[] name=new String[100];

    // the ID of the i-th state in the order the model text and the saved diagram list them
    int listedID(int i){
        // Example with g=2, e=1, p=1: i=0 and 1 give the two boxes of the first kind, i=2 gives
        // explicit[0], and i=3 gives pssm[0], each mapped to its ID. IDs can differ from this
        // order after delete.
        return i<g?geometric[i].getID():i<g+e?explicit[i-g].getID():pssm[i-g-e].getID();
    }

    /**
     * Creates a box of the first kind at ID s and index g, registers its listeners, and then
     * increments both counters. Everything before the increments writes at s and g, so the
     * increments must come last.
     */
    private void GaddMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_GaddMouseClicked
       geometric[g]=new State();
       geometric[g].setBackground(Color.red);
       geometric[g].setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
       geometric[g].setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
       geometric[g].setName("Geom"+(g+g1));
       name[s]=geometric[g].getName();
       
       // Resets the whole row, because an earlier box may have held this ID before a delete or
       // clear.
       for(int i=0;i<100;i++)
           trans[s][i]=-300;
       // Makes fresh row widgets for this ID in all three dialog kinds, so any dialog opened later
       // can show a row for the new state.
       gtrans[s]=new JLabel();
       gtran[s]=new JTextField();
       etrans[s]=new JLabel();
       etran[s]=new JTextField();
       ptrans[s]=new JLabel();
       ptran[s]=new JTextField();
       type[s]=1;
       idtotype[s]=g;
       // For this kind the self-link starts at 0, so its field is enabled in the dialog; drawline
       // still never draws a pair whose IDs are equal.
       trans[s][s]=0;
       geometric[g].setID(s);
       gsave[g]=new GeometricPara();
       geometric[g].setText("Geom"+(g+g1));
       geometric[g].setOpaque(true);
       drawPanel.add(geometric[g]);
       // Cascades new boxes down and to the right: the third box of this kind (g=2) lands at
       // (60,40). The other two kinds use the same pattern starting from x=180 and x=340.
       geometric[g].setLocation(20+20*g, 20+10*g);
       geometric[g].setSize(60, 60);
       g2 = (Graphics2D)drawPanel.getGraphics();
       // In normal mode a release selects the box, moving the blue border from the previous box. A
       // double click opens its dialog and the right button opens the delete popup. In transition
       // mode the release picks the start or end box instead.
       geometric[g].addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseReleased(java.awt.event.MouseEvent evt) {
                        if(normalMode){
                            preLabel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                            preLabel=(State) evt.getComponent();
                            preLabel.setBorder(new LineBorder(Color.blue,2,true));

                            // Rebuilds the dialog from the arrays each time it opens, so values
                            // entered but not submitted last time are discarded.
                            if(evt.getClickCount() == 2){
                                Gname.setText(preLabel.getName());
                                GPDialog.setTitle(preLabel.getName());
                                gtr.setLocation(5, 5);
                                gtr.setSize(80, 40);
                                gtr.setBackground(new java.awt.Color(255, 255, 255));
                                gtr.setOpaque(true);
                                gtr.setBorder(new LineBorder(Color.gray,1,true));
                                gtr.setText("StartTo");
                                jPanel1.add(gtr);

                                gtr1.setLocation(5, 45);
                                gtr1.setSize(80, 40);
                                gtr1.setBackground(new java.awt.Color(255, 255, 255));
                                gtr1.setOpaque(true);
                                gtr1.setBorder(new LineBorder(Color.gray,1,true));
                                gtr1.setText("ToEnd");
                                jPanel1.add(gtr1);

                                gtr2.setLocation(85, 5);
                                gtr2.setSize(80, 40);
                                gtr2.setText(""+startto[preLabel.getID()]);
                                jPanel1.add(gtr2);

                                gtr3.setLocation(85, 45);
                                gtr3.setSize(80, 40);
                                gtr3.setText(""+toend[preLabel.getID()]);
                                jPanel1.add(gtr3);
                                
                                // Adds one row per existing ID in ID order, including this box's
                                // own. A field is enabled only where a transition exists; a
                                // disabled one keeps its -300 text, so submit parses it back
                                // unchanged.
                                for(int i=0;i<s;i++){
                                    gtrans[i].setLocation(5,85+i*40);
                                    gtrans[i].setSize(80, 40);
                                    gtrans[i].setBackground(new java.awt.Color(255, 255, 255));
                                    gtrans[i].setOpaque(true);
                                    gtrans[i].setBorder(new LineBorder(Color.gray,1,true));
                                    gtrans[i].setText(name[i]);
                                    jPanel1.add(gtrans[i]);
                                    gtran[i].setLocation(85,85+40*i);
                                    gtran[i].setSize(80, 40);
                                    gtran[i].setText(""+trans[preLabel.getID()][i]);
                                    if(trans[preLabel.getID()][i]==-300)
                                        gtran[i].setEnabled(false);
                                    else
                                        gtran[i].setEnabled(true);
                                    jPanel1.add(gtran[i]);
                                }
                                
                                // idtotype turns the ID into this kind's index, so the holder of
                                // the clicked box, not of the newest one, fills the form.
                                gsave[idtotype[preLabel.getID()]].writePara();

                                // The modal dialog opens at the pointer, and setVisible does not
                                // return until it is hidden.
                                GPDialog.setLocation(evt.getXOnScreen() , evt.getYOnScreen());
                                GPDialog.setSize(230, 320);
                                GPDialog.setVisible(true);
                            }
                            // Any release with the right button shows the popup whose only item
                            // deletes preLabel.
                            if(evt.getButton()==MouseEvent.BUTTON3){     
                                jPopupMenu1.show(preLabel,evt.getX(), evt.getY());                            
                            }
                        }else{
                            if(awaitingStart)
                            {
                                // Turns the start box blue as a marker; its own colour comes back
                                // from its type once the end box is picked.
                                preLabel=(State) evt.getComponent();
                                preLabel.setBackground(Color.blue);
                                jLabel24.setText("Now to select the end state");
                            }else{
                                // Stores 0 in the start box's row for the end box. Opening the
                                // start box's dialog then shows that field enabled for a real
                                // value. Picking the same box twice sets its self-link, which is
                                // not drawn.
                                int temp=preLabel.getID();
                                if(type[temp]==1)
                                    preLabel.setBackground(Color.red);
                                if(type[temp]==2)
                                    preLabel.setBackground(Color.yellow);
                                if(type[temp]==3)
                                    preLabel.setBackground(Color.green);
                                preLabel=(State) evt.getComponent();
                                int temp1=preLabel.getID();
                                trans[temp][temp1]=0;
                                jLabel24.setText(null);
                                normalMode=true;
                                drawPanel.setCursor(java.awt.Cursor.getDefaultCursor());
                            }
                            // Flips after both picks; combined with normalMode being set back to
                            // true, the next Transition click starts again at the start pick.
                            awaitingStart=!awaitingStart;                          
                        }
                   // Runs after every release, whether or not a dialog was opened, to repaint
                   // arrows over anything the release disturbed.
                   drawline();
            }
        });
  
        // While dragging, redraws the arrows, repaints the canvas through g2, reselects the box
        // and moves it so its centre follows the pointer. A 60 by 60 box at (100,100) grabbed at
        // (45,30) moves to (115,100).
        geometric[g].addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
                    public void mouseDragged(java.awt.event.MouseEvent evt) {
                        
                        if(normalMode){
                            drawline();
                            drawPanel.update(g2);
                            preLabel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                            preLabel=(State) evt.getComponent();
                            preLabel.setBorder(new LineBorder(Color.blue,2,true));
                            preLabel.setLocation(preLabel.getX() + evt.getX() - preLabel.getWidth()/2,preLabel.getY() + evt.getY() - preLabel.getHeight()/2);
                        }
                    }
                });

       g++;
       s++;
    }//GEN-LAST:event_GaddMouseClicked

    /**
     * Same steps as GaddMouseClicked for the second kind, except the box is yellow, cascades from
     * x=180, and its start, end and self-link values all begin at -300.
     */
    private void EaddMouseClicked(MouseEvent evt) {//GEN-FIRST:event_EaddMouseClicked
       explicit[e]=new State();
       explicit[e].setBackground(Color.yellow);
       explicit[e].setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
       explicit[e].setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
       explicit[e].setName("Expl"+(e+e1));
       name[s]=explicit[e].getName();
       for(int i=0;i<100;i++)
           trans[s][i]=-300;
       // Setting -300 here disables the StartTo and ToEnd fields' meaning of an existing link
       // until the user types a value and submits.
       startto[s]=-300;
       toend[s]=-300;
       gtrans[s]=new JLabel();
       gtran[s]=new JTextField();
       etrans[s]=new JLabel();
       etran[s]=new JTextField();
       ptrans[s]=new JLabel();
       ptran[s]=new JTextField();
       type[s]=2;
       idtotype[s]=e;
       esave[e]=new ExplicitPara();
       explicit[e].setID(s);
       explicit[e].setText("Expl"+(e+e1));
       explicit[e].setOpaque(true);
       drawPanel.add(explicit[e]);
       explicit[e].setLocation(180+20*e, 20+10*e);
       explicit[e].setSize(60, 60);
       g2 = (Graphics2D)drawPanel.getGraphics();  
       explicit[e].addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseReleased(java.awt.event.MouseEvent evt) {
                        if(normalMode){
                            preLabel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                            preLabel=(State) evt.getComponent();
                            preLabel.setBorder(new LineBorder(Color.blue,2,true));

                            if(evt.getClickCount() == 2){
                                Ename.setText(preLabel.getName());
                                EPDialog.setTitle(preLabel.getName());
                                gtr.setLocation(5, 5);
                                gtr.setSize(80, 40);
                                gtr.setBackground(new java.awt.Color(255, 255, 255));
                                gtr.setOpaque(true);
                                gtr.setBorder(new LineBorder(Color.gray,1,true));
                                gtr.setText("StartTo");
                                jPanel2.add(gtr);

                                gtr1.setLocation(5, 45);
                                gtr1.setSize(80, 40);
                                gtr1.setBackground(new java.awt.Color(255, 255, 255));
                                gtr1.setOpaque(true);
                                gtr1.setBorder(new LineBorder(Color.gray,1,true));
                                gtr1.setText("ToEnd");
                                jPanel2.add(gtr1);

                                gtr2.setLocation(85, 5);
                                gtr2.setSize(80, 40);
                                gtr2.setText(""+startto[preLabel.getID()]);
                                jPanel2.add(gtr2);

                                gtr3.setLocation(85, 45);
                                gtr3.setSize(80, 40);
                                gtr3.setText(""+toend[preLabel.getID()]);
                                jPanel2.add(gtr3);
                                // Rows go into jPanel2 using the etrans and etran widgets, so this
                                // dialog's rows never take widgets from the other two dialogs.
                                for(int i=0;i<s;i++){
                                    etrans[i].setLocation(5,85+i*40);
                                    etrans[i].setSize(80, 40);
                                    etrans[i].setBackground(new java.awt.Color(255, 255, 255));
                                    etrans[i].setOpaque(true);
                                    etrans[i].setBorder(new LineBorder(Color.gray,1,true));
                                    etrans[i].setText(name[i]);
                                    jPanel2.add(etrans[i]);
                                    etran[i].setLocation(85,85+40*i);
                                    etran[i].setSize(80, 40);
                                    etran[i].setText(""+trans[preLabel.getID()][i]);
                                    if(trans[preLabel.getID()][i]==-300)
                                        etran[i].setEnabled(false);
                                    else
                                        etran[i].setEnabled(true);
                                    jPanel2.add(etran[i]);
                                }
                                // Fills the form from the holder, including maxLen durations in
                                // DurText, so an unchanged submit passes the count check.
                                esave[idtotype[preLabel.getID()]].writePara();                                                           
                                EPDialog.setLocation(evt.getXOnScreen() , evt.getYOnScreen());
                                EPDialog.setSize(230, 320);
                                EPDialog.setVisible(true);
                            }
                            if(evt.getButton()==MouseEvent.BUTTON3){               
                                jPopupMenu1.show(preLabel,evt.getX(), evt.getY());
                            }
                        }else{
                            if(awaitingStart)
                            {
                                preLabel=(State) evt.getComponent();
                                preLabel.setBackground(Color.blue);
                                jLabel24.setText("Now to select the end state");
                            }else{
                                int temp=preLabel.getID();
                                if(type[temp]==1)
                                    preLabel.setBackground(Color.red);
                                if(type[temp]==2)
                                    preLabel.setBackground(Color.yellow);
                                if(type[temp]==3)
                                    preLabel.setBackground(Color.green);
                                preLabel=(State) evt.getComponent();
                                int temp1=preLabel.getID();
                                trans[temp][temp1]=0;
                                jLabel24.setText(null);
                                normalMode=true;
                                drawPanel.setCursor(java.awt.Cursor.getDefaultCursor());
                            }
                            awaitingStart=!awaitingStart;                          
                        }
                        drawline();
            }
        });
       explicit[e].addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
                    public void mouseDragged(java.awt.event.MouseEvent evt) {
                        if(normalMode){
                            drawline();
                            drawPanel.update(g2);
                            preLabel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                            preLabel=(State) evt.getComponent();
                            preLabel.setBorder(new LineBorder(Color.blue,2,true));
                            preLabel.setLocation(preLabel.getX() + evt.getX() - preLabel.getWidth()/2,preLabel.getY() + evt.getY() - preLabel.getHeight()/2);
                        }
                    }
                });
       // Increments after the listeners are attached, so every assignment above used the old
       // values of e and s.
       e++;
       s++;
    }//GEN-LAST:event_EaddMouseClicked

    /**
     * Same steps as GaddMouseClicked for the third kind, except the box is green, cascades from
     * x=340, and its start, end and self-link values begin at -300.
     */
    private void PaddMouseClicked(MouseEvent evt) {//GEN-FIRST:event_PaddMouseClicked
       pssm[p]=new State();
       pssm[p].setBackground(Color.green);
       pssm[p].setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
       pssm[p].setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
       pssm[p].setName("PSSM"+(p+p1));
       name[s]=pssm[p].getName();
       
       for(int i=0;i<100;i++)
           trans[s][i]=-300;
       startto[s]=-300;
       toend[s]=-300;
       gtrans[s]=new JLabel();
       gtran[s]=new JTextField();
       etrans[s]=new JLabel();
       etran[s]=new JTextField();
       ptrans[s]=new JLabel();
       ptran[s]=new JTextField();
       type[s]=3;
       idtotype[s]=p;
       psave[p]=new PssmPara();
       pssm[p].setID(s);
       pssm[p].setText("PSSM"+(p+p1));
       pssm[p].setOpaque(true);
       drawPanel.add(pssm[p]);
       pssm[p].setLocation(340+20*p, 20+10*p);
       pssm[p].setSize(60, 60);
       g2 = (Graphics2D)drawPanel.getGraphics();
       pssm[p].addMouseListener(new java.awt.event.MouseAdapter() {
                    public void mouseReleased(java.awt.event.MouseEvent evt) {
                        if(normalMode){
                            preLabel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                            preLabel=(State) evt.getComponent();
                            preLabel.setBorder(new LineBorder(Color.blue,2,true));

                            // For this kind the StartTo and ToEnd widgets move into jPanel3 on
                            // every release, not only on a double click. A single click on such a
                            // box therefore takes them from whichever dialog panel held them.
                            gtr.setLocation(5, 5);
                            gtr.setSize(80, 40);
                            gtr.setBackground(new java.awt.Color(255, 255, 255));
                            gtr.setOpaque(true);
                            gtr.setBorder(new LineBorder(Color.gray,1,true));
                            gtr.setText("StartTo");
                            jPanel3.add(gtr);

                            gtr1.setLocation(5, 45);
                            gtr1.setSize(80, 40);
                            gtr1.setBackground(new java.awt.Color(255, 255, 255));
                            gtr1.setOpaque(true);
                            gtr1.setBorder(new LineBorder(Color.gray,1,true));
                            gtr1.setText("ToEnd");
                            jPanel3.add(gtr1);
                            
                            gtr2.setLocation(85, 5);
                            gtr2.setSize(80, 40);
                            gtr2.setText(""+startto[preLabel.getID()]);
                            jPanel3.add(gtr2);

                            gtr3.setLocation(85, 45);
                            gtr3.setSize(80, 40);
                            gtr3.setText(""+toend[preLabel.getID()]);
                            jPanel3.add(gtr3);

                            if(evt.getClickCount() == 2){
                                Pname.setText(preLabel.getName());
                                PPDialog.setTitle(preLabel.getName());
                                for(int i=0;i<s;i++){
                                    ptrans[i].setLocation(5,85+i*40);
                                    ptrans[i].setSize(80, 40);
                                    ptrans[i].setBackground(new java.awt.Color(255, 255, 255));
                                    ptrans[i].setOpaque(true);
                                    ptrans[i].setBorder(new LineBorder(Color.gray,1,true));
                                    ptrans[i].setText(name[i]);
                                    jPanel3.add(ptrans[i]);
                                    ptran[i].setLocation(85,85+40*i);
                                    ptran[i].setSize(80, 40);
                                    ptran[i].setText(""+trans[preLabel.getID()][i]);
                                    if(trans[preLabel.getID()][i]==-300)
                                        ptran[i].setEnabled(false);
                                    else
                                        ptran[i].setEnabled(true);
                                    jPanel3.add(ptran[i]);
                                }
                                // The table is written into the PSSM area with Length rows, which
                                // submit counts again before accepting it.
                                psave[idtotype[preLabel.getID()]].writePara();                                                           
                                PPDialog.setLocation(evt.getXOnScreen() , evt.getYOnScreen());
                                PPDialog.setSize(230, 320);
                                PPDialog.setVisible(true);
                            }
                            if(evt.getButton()==MouseEvent.BUTTON3){               
                                jPopupMenu1.show(preLabel,evt.getX(), evt.getY());                           
                            }
                        }else{
                            if(awaitingStart)
                            {
                                preLabel=(State) evt.getComponent();
                                preLabel.setBackground(Color.blue);
                                jLabel24.setText("Now to select the end state");
                            }else{
                                int temp=preLabel.getID();
                                if(type[temp]==1)
                                    preLabel.setBackground(Color.red);
                                if(type[temp]==2)
                                    preLabel.setBackground(Color.yellow);
                                if(type[temp]==3)
                                    preLabel.setBackground(Color.green);
                                preLabel=(State) evt.getComponent();
                                int temp1=preLabel.getID();
                                trans[temp][temp1]=0;
                                jLabel24.setText(null);
                                normalMode=true;
                                drawPanel.setCursor(java.awt.Cursor.getDefaultCursor());
                            }
                            awaitingStart=!awaitingStart;                          
                        }
                        drawline();
            }
        });
        pssm[p].addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
                    public void mouseDragged(java.awt.event.MouseEvent evt) {

                        if(normalMode){
                            drawline();
                            drawPanel.update(g2);
                            preLabel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                            preLabel=(State) evt.getComponent();
                            preLabel.setBorder(new LineBorder(Color.blue,2,true));
                            preLabel.setLocation(preLabel.getX() + evt.getX() - preLabel.getWidth()/2,preLabel.getY() + evt.getY() - preLabel.getHeight()/2);
                        }
                    }
                });

       p++;
       s++;
    }//GEN-LAST:event_PaddMouseClicked

    /**
     * Enters transition mode, so the next two box releases are taken as start and end.
     * awaitingStart is not reset here; it is true whenever the previous transition was completed.
     */
    private void TaddMouseClicked(MouseEvent evt) {//GEN-FIRST:event_TaddMouseClicked
        drawPanel.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        jLabel24.setText("To select a state as the start state");
        // Drops the selection border so the only marker during the picks is the blue background on
        // the start box.
        preLabel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        normalMode=false;
    }//GEN-LAST:event_TaddMouseClicked

    private void GsubmitMouseClicked(MouseEvent evt) {//GEN-FIRST:event_GsubmitMouseClicked
        // Example: renaming A to B while another box is named B starts ff at 1 and the match makes
        // 2, so an error is shown. Keeping A starts at 0 and only A itself matches, giving 1. A
        // new unused name stays at 1.
        int ff=Gname.getText().equals(name[preLabel.getID()])?0:1; // a kept name matches the state itself
        for(int i=0;i<s;i++){
            if(Gname.getText().equals(name[i])){
                ff++;
                if(ff==2){
                    JOptionPane.showMessageDialog(GPDialog, "There is already a state named "+name[i]);
                    break;
                }
            }

        }
        // Stores nothing when a clash was found; the dialog stays open so the name can be changed.
        if(ff<2){
            GPDialog.setVisible(false);

            // Finds the box by the dialog title, which holds the name it had when opened, then
            // renames it and reads the form into its holder.
            for(int i=0;i<g;i++){
                if(geometric[i].getName().equals(GPDialog.getTitle())){
                    geometric[i].setName(Gname.getText());
                    geometric[i].setText(geometric[i].getName());
                    gsave[i].readPara();
                    break;
                }
            }
            // Reads every row back, disabled ones included, into this box's row of trans. A
            // non-numeric field throws NumberFormatException after the dialog has been hidden and
            // the holder already updated.
            for(int i=0;i<s;i++){      
                trans[preLabel.getID()][i]=Double.parseDouble(gtran[i].getText());           
            } 
            // Keeps name in step with the box's component name, since transition rows and the run
            // dialog's check read name while the model text uses getName.
            name[preLabel.getID()]=Gname.getText();
            startto[preLabel.getID()]=Double.parseDouble(gtr2.getText());
            toend[preLabel.getID()]=Double.parseDouble(gtr3.getText());
        }
        drawline();
    }//GEN-LAST:event_GsubmitMouseClicked

    /**
     * Same flow as GsubmitMouseClicked, plus a check that the number of duration values equals Max
     * Length before anything is stored.
     */
    private void EsubmitMouseClicked(MouseEvent evt) {//GEN-FIRST:event_EsubmitMouseClicked
        int ff=Ename.getText().equals(name[preLabel.getID()])?0:1; // a kept name matches the state itself
        for(int i=0;i<s;i++){
            if(Ename.getText().equals(name[i])){
                ff++;
                if(ff==2){
                    JOptionPane.showMessageDialog(EPDialog, "There is already a state named "+name[i]);
                    break;
                }
            }
        }
        if(ff<2){
            int ii=0;
            // Counts tokens up to the first one that is not a double, so trailing text after the
            // numbers is ignored by the count.
            Scanner in=new Scanner(DurText.getText());
            while(in.hasNextDouble()){
                in.nextDouble();
                ii++;
         }
            // Example: Max Length 3 with the text 0.2 0.5 0.3 passes. Two values, or Max Length 0
            // with an empty area, fall to the messages below. A non-integer Max Length throws
            // NumberFormatException.
            if(ii==Integer.parseInt(Elength.getText())&&ii!=0){
                EPDialog.setVisible(false);

                for(int i=0;i<e;i++){
                    if(explicit[i].getName().equals(EPDialog.getTitle())){
                        explicit[i].setName(Ename.getText());
                        explicit[i].setText(explicit[i].getName());
                        esave[i].readPara();
                        break;
                    }
                }
                for(int i=0;i<s;i++){      
                    trans[preLabel.getID()][i]=Double.parseDouble(etran[i].getText());           
                } 
                name[preLabel.getID()]=Ename.getText();
                startto[preLabel.getID()]=Double.parseDouble(gtr2.getText());
                toend[preLabel.getID()]=Double.parseDouble(gtr3.getText());
            }else if(Integer.parseInt(Elength.getText())==0){
                JOptionPane.showMessageDialog(EPDialog, "The Max Length of E-Module should NOT be 0");
            }else{
                JOptionPane.showMessageDialog(EPDialog, "Please check the number of Duration you just input");
            }
        }
        drawline();
    }//GEN-LAST:event_EsubmitMouseClicked

    /**
     * Same flow as GsubmitMouseClicked, plus a check that the PSSM area holds exactly four numbers
     * per position.
     */
    private void PsubmitMouseClicked(MouseEvent evt) {//GEN-FIRST:event_PsubmitMouseClicked
        int ff=Pname.getText().equals(name[preLabel.getID()])?0:1; // a kept name matches the state itself
        for(int i=0;i<s;i++){
            if(Pname.getText().equals(name[i])){
                ff++;
                if(ff==2){
                    JOptionPane.showMessageDialog(PPDialog, "There is already a state named "+name[i]);
                    break;
                }
            }
        }
        if(ff<2){
            int ii=0;
            Scanner in=new Scanner(PSSM.getText());
            while(in.hasNextDouble()){
                in.nextDouble();
                ii++;
            }
            // Example: Length 2 needs eight numbers; seven or nine show the count message, and
            // Length 0 shows its own message.
            if(ii==Integer.parseInt(Plength.getText())*4&&ii!=0){
                PPDialog.setVisible(false);

                for(int i=0;i<p;i++){
                    if(pssm[i].getName().equals(PPDialog.getTitle())){
                        pssm[i].setName(Pname.getText());
                        pssm[i].setText(pssm[i].getName());
                        psave[i].readPara();
                        break;
                    }
                }
                for(int i=0;i<s;i++){      
                    trans[preLabel.getID()][i]=Double.parseDouble(ptran[i].getText());           
                } 
                name[preLabel.getID()]=Pname.getText();
                startto[preLabel.getID()]=Double.parseDouble(gtr2.getText());
                toend[preLabel.getID()]=Double.parseDouble(gtr3.getText());
            }else if(Integer.parseInt(Plength.getText())==0){
                JOptionPane.showMessageDialog(PPDialog, "The Length of PSSM should NOT be 0");
            }else{
                JOptionPane.showMessageDialog(PPDialog, "Please check the number of PSSM you just input");
            }
        }
        drawline();
    }//GEN-LAST:event_PsubmitMouseClicked

    /**
     * Builds the model text from the arrays. It has sections [STATES] (count), [NAME], [TYPE] (1,
     * 2 or 3), [START], a blank line, [*], and then one block per box, everything in listedID
     * order.
     */
    private void viewMouseClicked(MouseEvent evt) {//GEN-FIRST:event_viewMouseClicked
        String st="";
        st+="[STATES]"+'\n';
        st=st+s+'\n';
        st+="[NAME]"+'\n';
        // All names of the first kind come first, then the second, then the third, which is the
        // same order listedID gives for the transition columns.
        for(int i=0;i<g;i++)
            st+=geometric[i].getName()+" ";
        for(int i=0;i<e;i++)
            st+=explicit[i].getName()+" ";
        for(int i=0;i<p;i++)
            st+=pssm[i].getName()+" ";
        st=st.trim()+'\n';
        st+="[TYPE]"+'\n';
        for(int i=0;i<g;i++)
            st=st+"1 ";
        for(int i=0;i<e;i++)
            st=st+"2 ";
        for(int i=0;i<p;i++)
            st=st+"3 ";
        st=st.trim()+'\n';
        st+="[START]"+'\n';
        // Start values are looked up by each box's ID, so they follow the box order above rather
        // than ID order.
        for(int i=0;i<g;i++)
            st=st+startto[geometric[i].getID()]+" ";
        for(int i=0;i<e;i++)
            st=st+startto[explicit[i].getID()]+" ";
        for(int i=0;i<p;i++)
            st=st+startto[pssm[i].getID()]+" ";
        st=st.trim()+'\n'+'\n';
        st+="[*]"+'\n';
        // Each block is followed by an empty line; the trim before display removes the one after
        // the last block.
        for(int i=0;i<g;i++)
            st=st+gsave[i].writeFile(i,s)+'\n';
        for(int i=0;i<e;i++)
            st=st+esave[i].writeFile(i,s)+'\n';
        for(int i=0;i<p;i++)
            st=st+psave[i].writeFile(i,s)+'\n';
        ParaTextArea.setText(st.trim()+'\n');
        ParaDialog.setVisible(true);
    }//GEN-LAST:event_viewMouseClicked

    /**
     * Hides the model dialog and redraws arrows, since the canvas may have been repainted under
     * it.
     */
    private void paraMouseClicked(MouseEvent evt) {//GEN-FIRST:event_paraMouseClicked
        ParaDialog.setVisible(false);
        drawline();
    }//GEN-LAST:event_paraMouseClicked

    /**
     * Shows the run dialog at a fixed screen position; it is not modal.
     */
    private void jButton1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jButton1MouseClicked
        RunDialog.setLocation(100,100);
        RunDialog.setVisible(true);
    }//GEN-LAST:event_jButton1MouseClicked

    private void jButton4MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jButton4MouseClicked
        RunDialog.setVisible(false);
    }//GEN-LAST:event_jButton4MouseClicked

    /**
     * Writes the shown model text plus a [NULL] line and the state name from jTextField5 to
     * prepara.txt before checking anything. It then runs the program for the selected mode and
     * reports its result in a message box.
     */
    private void jButton5MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jButton5MouseClicked
        // A relative path resolves against the process's working directory, the same place
        // para.txt and the engine paths below are looked up from.
        File f=new File("prepara.txt");
        try{

               if(!f.exists()) f.createNewFile();

                String st=ParaTextArea.getText()+"[NULL]\n"+  jTextField5.getText() + '\n';

                byte[] b = st.getBytes();

                // Opening the stream truncates an existing file, so the previous content is
                // replaced rather than appended.
                FileOutputStream fout = new FileOutputStream(f);

                fout.write(b);

                fout.close();

        }catch(FileNotFoundException ef){
               ef.printStackTrace();
        }catch(IOException es){
               es.printStackTrace();
        }
        if(jRadioButton3.isSelected()){
            boolean ff=true;
            // With the box ticked, the name in jTextField5 must match a state; ff stays true only
            // when no name matched, and then an error is shown instead of a run.
            if(jCheckBox1.isSelected()){
                for(int i=0;i<s;i++){
                    if(jTextField5.getText().equals(name[i])){
                        ff=false;
                        break;
                    }
                }
                if(ff){
                    JOptionPane.showMessageDialog(RunDialog, "Error: There is no state named "+jTextField5.getText());
                }
            }else
                ff=false;  

            // Runs when the box is unticked or the name matched. Failures to start the program
            // surface as an IOException that is only printed.
            if(!ff)
            try {
                JOptionPane.showMessageDialog(RunDialog, runEngine("perl","src/supervise.pl"));
                RunDialog.setVisible(false);
                drawline();
            } catch (IOException eio) {
                eio.printStackTrace();
            }
        }else{
            try {
                // The other two modes first write para.txt through save, with a dash instead of
                // the typed name, and then pass their own parameter to the program.
                save();
                if(jRadioButton1.isSelected()){
                    if(jTextField1.getText().isEmpty()){
                        JOptionPane.showMessageDialog(RunDialog, "Error: Please input the parameter");
                    }else{
                        JOptionPane.showMessageDialog(RunDialog, runEngine("perl","src/iteration.pl",jTextField1.getText()));
                        RunDialog.setVisible(false);
                        drawline();
                    }
                }else{
                    if(jTextField2.getText().isEmpty()){
                        JOptionPane.showMessageDialog(RunDialog, "Error: Please input the parameter");
                    }else{
                        // The third mode calls an executable directly with its parameter; as with
                        // the perl scripts, the path is relative to the working directory.
                        JOptionPane.showMessageDialog(RunDialog, runEngine("./src/criteria.exe",jTextField2.getText()));
                        RunDialog.setVisible(false);
                        drawline();
                    }
                }         
            } catch (IOException eio) {
                eio.printStackTrace();
            }
        }    
    }//GEN-LAST:event_jButton5MouseClicked

    /** Runs the FlexSA engine, its output on this program's, and waits until it ends. */
    private String runEngine(String... command) throws IOException {
        // These callers are mouse handlers, so waitFor holds the Swing event thread and the window
        // does not repaint until the process ends. Exit code 0 gives the Done message; exit code 2
        // gives the message ending in 2. A program that cannot be started throws IOException from
        // start.
        try {
            int exit=new ProcessBuilder(command).inheritIO().start().waitFor();
            return exit==0?"Done\nOutput: result.txt":"Error: FlexSA ended with exit code "+exit;
        } catch (InterruptedException ei) {
            // InterruptedIOException is an IOException, so the callers' existing catch blocks also
            // handle an interruption.
            throw new InterruptedIOException("FlexSA was interrupted");
        }
    }

    /**
     * Runs beside the save action carried by the same button; this listener only reports and
     * closes.
     */
    private void exportMouseClicked(MouseEvent evt) {//GEN-FIRST:event_exportMouseClicked
        JOptionPane.showMessageDialog(ParaDialog, "Done");
        ParaDialog.setVisible(false);
        drawline();
    }//GEN-LAST:event_exportMouseClicked

    /**
     * Resets jTextField5 to a dash and makes it read-only when the click left the box cleared,
     * undoing what nu_act did on the same toggle.
     */
    private void jCheckBox1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jCheckBox1MouseClicked
        if(!jCheckBox1.isSelected()){
            nu_unact();
        }      
    }//GEN-LAST:event_jCheckBox1MouseClicked

    /**
     * The hover hints write into the same status label as the transition prompts.
     */
    private void GaddMouseEntered(MouseEvent evt) {//GEN-FIRST:event_GaddMouseEntered
        jLabel24.setText("Click on this button to add a new geometric length distribution state");
    }//GEN-LAST:event_GaddMouseEntered

    private void EaddMouseEntered(MouseEvent evt) {//GEN-FIRST:event_EaddMouseEntered
        jLabel24.setText("Click on this button to add a new explicit length distribution state");
    }//GEN-LAST:event_EaddMouseEntered

    private void PaddMouseEntered(MouseEvent evt) {//GEN-FIRST:event_PaddMouseEntered
        jLabel24.setText("Click on this button to add a new PSSM state");
    }//GEN-LAST:event_PaddMouseEntered

    private void GaddMouseExited(MouseEvent evt) {//GEN-FIRST:event_GaddMouseExited
        jLabel24.setText(null);
    }//GEN-LAST:event_GaddMouseExited

    private void EaddMouseExited(MouseEvent evt) {//GEN-FIRST:event_EaddMouseExited
        jLabel24.setText(null);
    }//GEN-LAST:event_EaddMouseExited

    private void PaddMouseExited(MouseEvent evt) {//GEN-FIRST:event_PaddMouseExited
        jLabel24.setText(null);
    }//GEN-LAST:event_PaddMouseExited

    private void TaddMouseEntered(MouseEvent evt) {//GEN-FIRST:event_TaddMouseEntered
        // Only in normal mode, so hovering the button during a pending transition does not
        // overwrite the start or end prompt.
        if(normalMode)
            jLabel24.setText("Click on this button to add a new transition");
    }//GEN-LAST:event_TaddMouseEntered

    private void TaddMouseExited(MouseEvent evt) {//GEN-FIRST:event_TaddMouseExited
        if(normalMode)
            jLabel24.setText(null);
    }//GEN-LAST:event_TaddMouseExited

    /**
     * Removes preLabel after confirmation by moving the last state into the freed slots. In its
     * kind's arrays the kind's last box takes the deleted box's index; in the per-ID arrays the
     * state with ID s-1 takes the deleted ID.
     */
    @Action
    public void delete(){
        int i=JOptionPane.showConfirmDialog(mainPanel,"Delete "+preLabel.getName()+"?",null, JOptionPane.OK_CANCEL_OPTION);
        if(i==JOptionPane.OK_OPTION){
            int temp=preLabel.getID();
            // Prints the deleted state's kind and ID to standard output; these prints have no
            // effect on the data.
            System.out.println(type[temp]);
            System.out.println(""+temp+type[temp]);
            // Looks up the box holding ID s-1 before any array is changed, because its ID is
            // reassigned to the freed one below.
            State last=type[s-1]==1?geometric[idtotype[s-1]]:type[s-1]==2?explicit[idtotype[s-1]]:pssm[idtotype[s-1]];
            if(type[temp]==1){
                // Example with IDs 0 Geom0, 1 Geom1, 2 Expl0, deleting Geom0: Geom1 moves to
                // geometric[0] and idtotype[1] becomes 0. Expl0 then takes ID 0 with type 2,
                // leaving Geom1 at ID 1 and index 0.
                idtotype[geometric[g-1].getID()]=idtotype[temp];
                geometric[idtotype[temp]].setName(name[temp]);
                geometric[idtotype[temp]].setText(name[temp]);
                gsave[idtotype[temp]]=gsave[g-1];
                geometric[idtotype[temp]]=geometric[g-1];
                
                // Clears the vacated top slot of the kind arrays, so a later recount that stops at
                // the first null sees the right number.
                geometric[g-1]=null;
                gsave[g-1]=null;
                
                g=g-1;
                // Counting the deletion keeps the next label number rising even though g went
                // down.
                g1=g1+1;
            }
            if(type[temp]==2){
                idtotype[explicit[e-1].getID()]=idtotype[temp];
                esave[idtotype[temp]]=esave[e-1];
                explicit[idtotype[temp]]=explicit[e-1];
                e=e-1;
                e1=e1+1;
            }
            if(type[temp]==3){
                idtotype[pssm[p-1].getID()]=idtotype[temp];
                psave[idtotype[temp]]=psave[p-1];
                pssm[idtotype[temp]]=pssm[p-1];
                p=p-1;
                p1=p1+1;
            }
            // The deleted box is only hidden, not removed from drawPanel, so it stays a child of
            // the canvas.
            preLabel.setVisible(false);
            // When the deleted state already held ID s-1, last is the deleted box itself, and all
            // the copies below are onto its own slot.
            last.setID(temp);
            type[temp]=type[s-1];
            type[s-1]=0;
            
            idtotype[temp]=idtotype[s-1];
            idtotype[s-1]=0;
            
            startto[temp]=startto[s-1];
            startto[s-1]=0;
            
            toend[temp]=toend[s-1];
            toend[s-1]=0;
            
            // move the last state's transitions into the freed slot
            for(int j=0;j<s;j++){
                // Copies the last ID's row into the freed row and blanks the old row.
                // trans[temp][s-1] then holds the moved state's self-link, which the column loop
                // moves onto trans[temp][temp].
                trans[temp][j]=trans[s-1][j];
                trans[s-1][j]=-300;
            }
            // Copies links into the last ID over to the freed column for every remaining row, then
            // blanks the old column.
            for(int j=0;j<s-1;j++){
                trans[j][temp]=trans[j][s-1];
                trans[j][s-1]=-300;
            }
            name[temp]=name[s-1];
            name[s-1]="";
            // Drops the rows for the vanished ID from all three transition panels. The remaining
            // rows keep their ID order, with the moved state's values now at the freed ID.
            jPanel1.remove(gtrans[s-1]);
            jPanel1.remove(gtran[s-1]);
            jPanel2.remove(etrans[s-1]);
            jPanel2.remove(etran[s-1]);
            jPanel3.remove(ptrans[s-1]);
            jPanel3.remove(ptran[s-1]);
            
            System.out.println(""+s+g+e+p);
            s=s-1;
        }    
    }
    
    /**
     * Loads only into an empty diagram. With boxes present it clears and calls itself once more,
     * which then sees s==0 and shows the file chooser.
     */
    @Action 
    public void open(){
        if(s==0){
            jFileChooser1.setCurrentDirectory(new File("."));
            int result=jFileChooser1.showOpenDialog(mainPanel);
            if(result==JFileChooser.APPROVE_OPTION){
                String filename=jFileChooser1.getSelectedFile().getPath();
                File f=new File(filename);
                // try-with-resources closes the stream on every path, including the
                // NoSuchElementException handler below.
                try(FileInputStream fin = new FileInputStream(f)){
                    Scanner in=new Scanner(fin);

                    // The header gives the box count of each kind, followed by each box as name,
                    // x, y and its holder's writeF data, all of the first kind first.
                    g=in.nextInt();
                    e=in.nextInt();
                    p=in.nextInt();
                    for(int inpu=0;inpu<g;inpu++){
                        geometric[inpu]=new State();
                        String st=in.next();
                        int xx=in.nextInt();
                        int yy=in.nextInt();

                        geometric[inpu].setBackground(Color.red);
                        geometric[inpu].setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                        geometric[inpu].setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                        geometric[inpu].setName(st);
                        // A name is read with next, so only names without whitespace load back as
                        // a single box.
                        name[s]=st;
                        
                        for(int i=0;i<100;i++)
                            trans[s][i]=-300;
                        gtrans[s]=new JLabel();
                        gtran[s]=new JTextField();
                        etrans[s]=new JLabel();
                        etran[s]=new JTextField();
                        ptrans[s]=new JLabel();
                        ptran[s]=new JTextField();
                        type[s]=1;
                        idtotype[s]=inpu;
                        // This self-link value, like the -300 rows above, is overwritten by the
                        // matrix read at the end; it only matters if reading stops early.
                        trans[s][s]=0;
                        geometric[inpu].setID(s);
                        geometric[inpu].setText(st);
                        geometric[inpu].setOpaque(true);
                        geometric[inpu].setLocation(xx, yy);
                        geometric[inpu].setSize(60, 60);
                        drawPanel.add(geometric[inpu]);

                        gsave[inpu]=new GeometricPara();
                        // The holder reads its parameters straight after the position, in the
                        // order writeF wrote them.
                        gsave[inpu].readFile(in);
                       
                        // The same release and drag listeners as a box added by button, so a
                        // loaded box behaves identically.
                        geometric[inpu].addMouseListener(new java.awt.event.MouseAdapter() {
                            public void mouseReleased(java.awt.event.MouseEvent evt) {
                                if(normalMode){
                                    preLabel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                                    preLabel=(State) evt.getComponent();
                                    preLabel.setBorder(new LineBorder(Color.blue,2,true));

                                    if(evt.getClickCount() == 2){
                                        Gname.setText(preLabel.getName());
                                        GPDialog.setTitle(preLabel.getName());
                                        gtr.setLocation(5, 5);
                                        gtr.setSize(80, 40);
                                        gtr.setBackground(new java.awt.Color(255, 255, 255));
                                        gtr.setOpaque(true);
                                        gtr.setBorder(new LineBorder(Color.gray,1,true));
                                        gtr.setText("StartTo");
                                        jPanel1.add(gtr);

                                        gtr1.setLocation(5, 45);
                                        gtr1.setSize(80, 40);
                                        gtr1.setBackground(new java.awt.Color(255, 255, 255));
                                        gtr1.setOpaque(true);
                                        gtr1.setBorder(new LineBorder(Color.gray,1,true));
                                        gtr1.setText("ToEnd");
                                        jPanel1.add(gtr1);

                                        gtr2.setLocation(85, 5);
                                        gtr2.setSize(80, 40);
                                        gtr2.setText(""+startto[preLabel.getID()]);
                                        jPanel1.add(gtr2);

                                        gtr3.setLocation(85, 45);
                                        gtr3.setSize(80, 40);
                                        gtr3.setText(""+toend[preLabel.getID()]);
                                        jPanel1.add(gtr3);
                                        for(int i=0;i<s;i++){
                                            gtrans[i].setLocation(5,85+i*40);
                                            gtrans[i].setSize(80, 40);
                                            gtrans[i].setBackground(new java.awt.Color(255, 255, 255));
                                            gtrans[i].setOpaque(true);
                                            gtrans[i].setBorder(new LineBorder(Color.gray,1,true));
                                            gtrans[i].setText(name[i]);
                                            jPanel1.add(gtrans[i]);
                                            gtran[i].setLocation(85,85+40*i);
                                            gtran[i].setSize(80, 40);
                                            gtran[i].setText(""+trans[preLabel.getID()][i]);
                                            if(trans[preLabel.getID()][i]==-300)
                                                gtran[i].setEnabled(false);
                                            else
                                                gtran[i].setEnabled(true);
                                            jPanel1.add(gtran[i]);
                                        }
                                        gsave[idtotype[preLabel.getID()]].writePara();
                                        GPDialog.setLocation(evt.getXOnScreen() , evt.getYOnScreen());
                                        GPDialog.setSize(230, 320);
                                        GPDialog.setVisible(true);
                                    }
                                    if(evt.getButton()==MouseEvent.BUTTON3){
                                        jPopupMenu1.show(preLabel,evt.getX(), evt.getY());
                                    }
                                }else{
                                    if(awaitingStart)
                                    {
                                        preLabel=(State) evt.getComponent();
                                        preLabel.setBackground(Color.blue);
                                        jLabel24.setText("Now to select the end state");
                                    }else{
                                        int temp=preLabel.getID();
                                        if(type[temp]==1)
                                            preLabel.setBackground(Color.red);
                                        if(type[temp]==2)
                                            preLabel.setBackground(Color.yellow);
                                        if(type[temp]==3)
                                            preLabel.setBackground(Color.green);
                                        preLabel=(State) evt.getComponent();
                                        int temp1=preLabel.getID();
                                        trans[temp][temp1]=0;
                                        jLabel24.setText(null);
                                        normalMode=true;
                                        drawPanel.setCursor(java.awt.Cursor.getDefaultCursor());
                                    }
                                    awaitingStart=!awaitingStart;
                                }
                                drawline();
                            }
                        });

                        geometric[inpu].addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
                            public void mouseDragged(java.awt.event.MouseEvent evt) {
                                if(normalMode){
                                    drawline();
                                    drawPanel.update(g2);
                                    preLabel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                                    preLabel=(State) evt.getComponent();
                                    preLabel.setBorder(new LineBorder(Color.blue,2,true));
                                    preLabel.setLocation(preLabel.getX() + evt.getX() - preLabel.getWidth()/2,preLabel.getY() + evt.getY() - preLabel.getHeight()/2);
                                }
                            }                           
                        });
                        // s is incremented per box as it is made, so IDs are handed out in file
                        // order.
                        s++;
                    }
                    for(int inpu=0;inpu<e;inpu++){
                        explicit[inpu]=new State();
                        String st=in.next();
                        int xx=in.nextInt();
                        int yy=in.nextInt();

                        explicit[inpu].setBackground(Color.yellow);
                        explicit[inpu].setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                        explicit[inpu].setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                        explicit[inpu].setName(st);
                        name[s]=st;
                        
                        for(int i=0;i<100;i++)
                            trans[s][i]=-300;
                        gtrans[s]=new JLabel();
                        gtran[s]=new JTextField();
                        etrans[s]=new JLabel();
                        etran[s]=new JTextField();
                        ptrans[s]=new JLabel();
                        ptran[s]=new JTextField();
                        type[s]=2;
                        idtotype[s]=inpu;
                        // Boxes of the second kind start with a -300 self-link here, unlike the
                        // first kind.
                        trans[s][s]=-300;
                        explicit[inpu].setID(s);
                        explicit[inpu].setText(st);
                        explicit[inpu].setOpaque(true);
                        explicit[inpu].setLocation(xx, yy);
                        explicit[inpu].setSize(60, 60);
                        drawPanel.add(explicit[inpu]);

                        esave[inpu]=new ExplicitPara();
                        esave[inpu].readFile(in);

                       explicit[inpu].addMouseListener(new java.awt.event.MouseAdapter() {
                            public void mouseReleased(java.awt.event.MouseEvent evt) {
                                if(normalMode){
                                    preLabel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                                    preLabel=(State) evt.getComponent();
                                    preLabel.setBorder(new LineBorder(Color.blue,2,true));

                                    if(evt.getClickCount() == 2){
                                        Ename.setText(preLabel.getName());
                                        EPDialog.setTitle(preLabel.getName());
                                        gtr.setLocation(5, 5);
                                        gtr.setSize(80, 40);
                                        gtr.setBackground(new java.awt.Color(255, 255, 255));
                                        gtr.setOpaque(true);
                                        gtr.setBorder(new LineBorder(Color.gray,1,true));
                                        gtr.setText("StartTo");
                                        jPanel2.add(gtr);

                                        gtr1.setLocation(5, 45);
                                        gtr1.setSize(80, 40);
                                        gtr1.setBackground(new java.awt.Color(255, 255, 255));
                                        gtr1.setOpaque(true);
                                        gtr1.setBorder(new LineBorder(Color.gray,1,true));
                                        gtr1.setText("ToEnd");
                                        jPanel2.add(gtr1);

                                        gtr2.setLocation(85, 5);
                                        gtr2.setSize(80, 40);
                                        gtr2.setText(""+startto[preLabel.getID()]);
                                        jPanel2.add(gtr2);

                                        gtr3.setLocation(85, 45);
                                        gtr3.setSize(80, 40);
                                        gtr3.setText(""+toend[preLabel.getID()]);
                                        jPanel2.add(gtr3);
                                        for(int i=0;i<s;i++){
                                            etrans[i].setLocation(5,85+i*40);
                                            etrans[i].setSize(80, 40);
                                            etrans[i].setBackground(new java.awt.Color(255, 255, 255));
                                            etrans[i].setOpaque(true);
                                            etrans[i].setBorder(new LineBorder(Color.gray,1,true));
                                            etrans[i].setText(name[i]);
                                            jPanel2.add(etrans[i]);
                                            etran[i].setLocation(85,85+40*i);
                                            etran[i].setSize(80, 40);
                                            etran[i].setText(""+trans[preLabel.getID()][i]);
                                            if(trans[preLabel.getID()][i]==-300)
                                                etran[i].setEnabled(false);
                                            else
                                                etran[i].setEnabled(true);
                                            jPanel2.add(etran[i]);
                                        }
                                        esave[idtotype[preLabel.getID()]].writePara();
                                        EPDialog.setLocation(evt.getXOnScreen() , evt.getYOnScreen());
                                        EPDialog.setSize(230, 320);
                                        EPDialog.setVisible(true);
                                    }
                                    if(evt.getButton()==MouseEvent.BUTTON3){
                                        jPopupMenu1.show(preLabel,evt.getX(), evt.getY());
                                    }
                                }else{
                                    if(awaitingStart)
                                    {
                                        preLabel=(State) evt.getComponent();
                                        preLabel.setBackground(Color.blue);
                                        jLabel24.setText("Now to select the end state");
                                    }else{
                                        int temp=preLabel.getID();
                                        if(type[temp]==1)
                                            preLabel.setBackground(Color.red);
                                        if(type[temp]==2)
                                            preLabel.setBackground(Color.yellow);
                                        if(type[temp]==3)
                                            preLabel.setBackground(Color.green);
                                        preLabel=(State) evt.getComponent();
                                        int temp1=preLabel.getID();
                                        trans[temp][temp1]=0;
                                        jLabel24.setText(null);
                                        normalMode=true;
                                        drawPanel.setCursor(java.awt.Cursor.getDefaultCursor());
                                    }
                                    awaitingStart=!awaitingStart;
                                }
                                drawline();
                            }
                        });
                        explicit[inpu].addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
                            public void mouseDragged(java.awt.event.MouseEvent evt) {
                                if(normalMode){
                                    drawline();
                                    drawPanel.update(g2);
                                    preLabel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                                    preLabel=(State) evt.getComponent();
                                    preLabel.setBorder(new LineBorder(Color.blue,2,true));
                                    preLabel.setLocation(preLabel.getX() + evt.getX() - preLabel.getWidth()/2,preLabel.getY() + evt.getY() - preLabel.getHeight()/2);
                                }
                            }
                        });
                        s++;
                    }

                    for(int inpu=0;inpu<p;inpu++){
                        pssm[inpu]=new State();
                        String st=in.next();
                        int xx=in.nextInt();
                        int yy=in.nextInt();

                        pssm[inpu].setBackground(Color.green);
                        pssm[inpu].setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                        pssm[inpu].setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                        pssm[inpu].setName(st);
                        name[s]=st;
                        
                        for(int i=0;i<100;i++)
                            trans[s][i]=-300;
                        gtrans[s]=new JLabel();
                        gtran[s]=new JTextField();
                        etrans[s]=new JLabel();
                        etran[s]=new JTextField();
                        ptrans[s]=new JLabel();
                        ptran[s]=new JTextField();
                        type[s]=3;
                        idtotype[s]=inpu;
                        trans[s][s]=-300;
                        pssm[inpu].setID(s);
                        pssm[inpu].setText(st);
                        pssm[inpu].setOpaque(true);
                        pssm[inpu].setLocation(xx, yy);
                        pssm[inpu].setSize(60, 60);
                        drawPanel.add(pssm[inpu]);

                        psave[inpu]=new PssmPara();
                        psave[inpu].readFile(in);
                        pssm[inpu].addMouseListener(new java.awt.event.MouseAdapter() {
                            public void mouseReleased(java.awt.event.MouseEvent evt) {
                                if(normalMode){
                                    preLabel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                                    preLabel=(State) evt.getComponent();
                                    preLabel.setBorder(new LineBorder(Color.blue,2,true));

                                    gtr.setLocation(5, 5);
                                    gtr.setSize(80, 40);
                                    gtr.setBackground(new java.awt.Color(255, 255, 255));
                                    gtr.setOpaque(true);
                                    gtr.setBorder(new LineBorder(Color.gray,1,true));
                                    gtr.setText("StartTo");
                                    jPanel3.add(gtr);

                                    gtr1.setLocation(5, 45);
                                    gtr1.setSize(80, 40);
                                    gtr1.setBackground(new java.awt.Color(255, 255, 255));
                                    gtr1.setOpaque(true);
                                    gtr1.setBorder(new LineBorder(Color.gray,1,true));
                                    gtr1.setText("ToEnd");
                                    jPanel3.add(gtr1);

                                    gtr2.setLocation(85, 5);
                                    gtr2.setSize(80, 40);
                                    gtr2.setText(""+startto[preLabel.getID()]);
                                    jPanel3.add(gtr2);

                                    gtr3.setLocation(85, 45);
                                    gtr3.setSize(80, 40);
                                    gtr3.setText(""+toend[preLabel.getID()]);
                                    jPanel3.add(gtr3);

                                    if(evt.getClickCount() == 2){
                                        Pname.setText(preLabel.getName());
                                        PPDialog.setTitle(preLabel.getName());
                                        for(int i=0;i<s;i++){
                                            ptrans[i].setLocation(5,85+i*40);
                                            ptrans[i].setSize(80, 40);
                                            ptrans[i].setBackground(new java.awt.Color(255, 255, 255));
                                            ptrans[i].setOpaque(true);
                                            ptrans[i].setBorder(new LineBorder(Color.gray,1,true));
                                            ptrans[i].setText(name[i]);
                                            jPanel3.add(ptrans[i]);
                                            ptran[i].setLocation(85,85+40*i);
                                            ptran[i].setSize(80, 40);
                                            ptran[i].setText(""+trans[preLabel.getID()][i]);
                                            if(trans[preLabel.getID()][i]==-300)
                                                ptran[i].setEnabled(false);
                                            else
                                                ptran[i].setEnabled(true);
                                            jPanel3.add(ptran[i]);
                                        }
                                        psave[idtotype[preLabel.getID()]].writePara();
                                        PPDialog.setLocation(evt.getXOnScreen() , evt.getYOnScreen());
                                        PPDialog.setSize(230, 320);
                                        PPDialog.setVisible(true);
                                    }
                                    if(evt.getButton()==MouseEvent.BUTTON3){
                                        jPopupMenu1.show(preLabel,evt.getX(), evt.getY());
                                    }
                                }else{
                                    if(awaitingStart)
                                    {
                                        preLabel=(State) evt.getComponent();
                                        preLabel.setBackground(Color.blue);
                                        jLabel24.setText("Now to select the end state");
                                    }else{
                                        int temp=preLabel.getID();
                                        if(type[temp]==1)
                                            preLabel.setBackground(Color.red);
                                        if(type[temp]==2)
                                            preLabel.setBackground(Color.yellow);
                                        if(type[temp]==3)
                                            preLabel.setBackground(Color.green);
                                        preLabel=(State) evt.getComponent();
                                        int temp1=preLabel.getID();
                                        trans[temp][temp1]=0;
                                        jLabel24.setText(null);
                                        normalMode=true;
                                        drawPanel.setCursor(java.awt.Cursor.getDefaultCursor());
                                    }
                                    awaitingStart=!awaitingStart;
                                }
                                drawline();
                            }
                        });
                        pssm[inpu].addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
                            public void mouseDragged(java.awt.event.MouseEvent evt) {
                                if(normalMode){
                                    drawline();
                                    drawPanel.update(g2);
                                    preLabel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                                    preLabel=(State) evt.getComponent();
                                    preLabel.setBorder(new LineBorder(Color.blue,2,true));
                                    preLabel.setLocation(preLabel.getX() + evt.getX() - preLabel.getWidth()/2,preLabel.getY() + evt.getY() - preLabel.getHeight()/2);
                                }
                            }
                        });
                        s++;
                    }
                    // savestate writes these rows in listedID order, and loading hands out IDs in
                    // that same order, so file positions equal IDs here.
                    for(int i=0;i<s;i++)
                        startto[i]=in.nextDouble();
                    for(int i=0;i<s;i++)
                        toend[i]=in.nextDouble();
                    // Reads an s by s matrix row by row, replacing every entry set above for the
                    // loaded IDs.
                    for(int i1=0;i1<s;i1++)
                        for(int i2=0;i2<s;i2++)
                            trans[i1][i2]=in.nextDouble();

                    // Draws arrows once after loading, using a two-case test on vertical position
                    // only: the arrow leaves the bottom of the start box when the end box lies
                    // lower, and otherwise its top.
                    for(int ii=0;ii<s;ii++){
                        for(int jj=0;jj<s;jj++){
                           if(trans[ii][jj]!=-300&&ii!=jj){
                               State state1=new State();
                               State state2=new State();
                               if(type[ii]==1)
                                   state1=geometric[idtotype[ii]];
                               if(type[ii]==2)
                                   state1=explicit[idtotype[ii]];
                               if(type[ii]==3)
                                   state1=pssm[idtotype[ii]];
                               if(type[jj]==1)
                                   state2=geometric[idtotype[jj]];
                               if(type[jj]==2)
                                   state2=explicit[idtotype[jj]];
                               if(type[jj]==3)
                                   state2=pssm[idtotype[jj]];


                               // Chooses sides by comparing the boxes' y positions; equal y falls
                               // to the second case, so the arrow joins the top of the start box
                               // and the bottom of the end box.
                               if(state1.getY()<state2.getY())
                               {
                                    // state2 is lower than state1
                                    g2 = (Graphics2D)drawPanel.getGraphics();
                                    x1=state1.getX()+state1.getWidth()/2;
                                    y1=state1.getY()+state1.getHeight();
                                    x2=state2.getX()+state2.getWidth()/2;
                                    y2=state2.getY();       
                                    if(x2>x1)
                                    {
                                        // Same barb math as drawline: each barb is 10 pixels long,
                                        // since kx² + ky² = 100, and is turned about 18 degrees to
                                        // each side of the shaft.
                                        k=(3*y2-3*y1-x2+x1)/(3*x2-3*x1+y2-y1);
                                        kx=Math.sqrt(100/(k*k+1));
                                        ky=k*kx;
                                        line.setLine(x1, y1, x2, y2);
                                        line1.setLine(x2-kx,y2-ky, x2, y2);
                                        k=(3*x2-3*x1-y2+y1)/(3*y2-3*y1+x2-x1);
                                        ky=Math.sqrt(100/(k*k+1));
                                        kx=k*ky;
                                        line2.setLine(x2-kx, y2-ky, x2, y2);
                                    }else{
                                        k=(3*y2-3*y1-x1+x2)/(3*x1-3*x2+y2-y1);
                                        kx=Math.sqrt(100/(k*k+1));
                                        ky=k*kx;
                                        line.setLine(x1, y1, x2, y2);
                                        line1.setLine(x2+kx,y2-ky, x2, y2);
                                        k=(3*x1-3*x2-y2+y1)/(3*y2-3*y1+x1-x2);
                                        ky=Math.sqrt(100/(k*k+1));
                                        kx=k*ky;
                                        line2.setLine(x2+kx, y2-ky, x2, y2);
                                    }

                               }else{
                                   //state2 is higher than or equal to state1
                                    g2 = (Graphics2D)drawPanel.getGraphics();
                                    x1=state1.getX()+state1.getWidth()/2;
                                    y1=state1.getY();
                                    x2=state2.getX()+state2.getWidth()/2;
                                    y2=state2.getY()+state2.getHeight();
                                    if(x2>x1){
                                        k=(3*y1-3*y2-x2+x1)/(3*x2-3*x1+y1-y2);
                                        kx=Math.sqrt(100/(k*k+1));
                                        ky=k*kx;
                                        line.setLine(x1, y1, x2, y2);
                                        line1.setLine(x2-kx,y2+ky, x2, y2);
                                        k=(3*x2-3*x1-y1+y2)/(3*y1-3*y2+x2-x1);
                                        ky=Math.sqrt(100/(k*k+1));
                                        kx=k*ky;
                                        line2.setLine(x2-kx, y2+ky, x2, y2);    
                                    }else{
                                        k=(3*y1-3*y2-x1+x2)/(3*x1-3*x2+y1-y2);
                                        kx=Math.sqrt(100/(k*k+1));
                                        ky=k*kx;
                                        line.setLine(x1, y1, x2, y2);
                                        line1.setLine(x2+kx,y2+ky, x2, y2);
                                        k=(3*x1-3*x2-y1+y2)/(3*y1-3*y2+x1-x2);
                                        ky=Math.sqrt(100/(k*k+1));
                                        kx=k*ky;
                                        line2.setLine(x2+kx, y2+ky, x2, y2);
                                    }
                               }
                                // These strokes are direct Graphics drawing, so a later repaint of
                                // the canvas erases them until drawline runs again.
                                g2.draw(line);
                                g2.draw(line1);
                                g2.draw(line2);
                                drawPanel.repaint();
                            }
                        }
                    }
                }catch(FileNotFoundException ef){
                       ef.printStackTrace();
                }catch(IOException es){
                       es.printStackTrace();
                }catch(NoSuchElementException en){
                       en.printStackTrace();
                       // a malformed or cut-off file: count the states made so far, then empty the diagram
                       for(g=0;geometric[g]!=null;g++);
                       for(e=0;explicit[e]!=null;e++);
                       for(p=0;pssm[p]!=null;p++);
                       clear();
                }
            }
        }else{
            clear();
            open();
        }  
    }
    
    /**
     * Writes the shown model text plus a [NULL] line and a dash to para.txt in the working
     * directory. If the model dialog was never opened, only those two trailer lines are written.
     */
    @Action
    public void save(){
        // A relative path resolves against the working directory, where the engine paths used by
        // the run dialog are also looked up.
        File f=new File("para.txt");
        try{

               if(!f.exists()) f.createNewFile();

                String st=ParaTextArea.getText()+"[NULL]"+'\n'+"-"+'\n';

                byte[] b = st.getBytes();

                FileOutputStream fout = new FileOutputStream(f);

                fout.write(b);

                fout.close();

        }catch(FileNotFoundException ef){
               ef.printStackTrace();
        }catch(IOException es){
               es.printStackTrace();
        }
    }
    /**
     * Hides and forgets every box and holder and removes the transition rows, then zeroes every
     * counter, the deletion counters included, so new labels restart at 0. name, type and trans
     * keep old values, which adding a box overwrites for its ID.
     */
    @Action
    public void clear(){
        for(int i=0;i<g;i++){
            geometric[i].setVisible(false);
            geometric[i]=null;
            gsave[i]=null;
        }
        for(int i=0;i<e;i++){
            explicit[i].setVisible(false);
            explicit[i]=null;
            esave[i]=null;
        }
        for(int i=0;i<p;i++){
            pssm[i].setVisible(false);
            pssm[i]=null;
            psave[i]=null;
        }
        // Only the first s rows were ever added to the panels, so the loop stops there; start and
        // end values are zeroed for the same range.
        for(int i=0;i<s;i++){
            jPanel1.remove(gtrans[i]);
            jPanel1.remove(gtran[i]);
            jPanel2.remove(etrans[i]);
            jPanel2.remove(etran[i]);
            jPanel3.remove(ptrans[i]);
            jPanel3.remove(ptran[i]);
            startto[i]=0;
            toend[i]=0;
        }
        s=0;
        g=0;
        p=0;
        e=0;
        g1=0;
        e1=0;
        p1=0;
    }
    
    /**
     * Writes the diagram in the format open reads: box counts, then each box's name, position and
     * holder data by kind, then start values, end values and the transition matrix, all in
     * listedID order.
     */
    @Action
    public void savestate(){
        jFileChooser1.setCurrentDirectory(new File("."));
        int result=jFileChooser1.showSaveDialog(mainPanel);
        if(result==JFileChooser.APPROVE_OPTION){
            String filename=jFileChooser1.getSelectedFile().getPath();
            File f=new File(filename);
            try{
               // createNewFile is not strictly needed, since opening the stream below also creates
               // the file and truncates any existing content.
               if(!f.exists())
                   f.createNewFile();

                FileOutputStream fout = new FileOutputStream(f);
                String st="";
                // Counts go first, one per line, because open reads them before it can know how
                // many boxes follow.
                st=st+g+'\n'+e+'\n'+p+'\n';
                for(int i=0;i<g;i++){
                    // The name is written alone on its line, but open reads it as one token, so a
                    // name containing spaces would shift everything after it.
                    st=st+geometric[i].getName()+'\n';
                    st=st+geometric[i].getX()+" "+geometric[i].getY()+'\n';
                    st=st+gsave[i].writeF();
                }
                for(int i=0;i<e;i++){
                    st=st+explicit[i].getName()+'\n';
                    st=st+explicit[i].getX()+" "+explicit[i].getY()+'\n';
                    st=st+esave[i].writeF();
                }
                for(int i=0;i<p;i++){
                    st=st+pssm[i].getName()+'\n';
                    st=st+pssm[i].getX()+" "+pssm[i].getY()+'\n';
                    st=st+psave[i].writeF();
                }
                // Values are looked up through listedID so the file order matches the box order
                // written above, whatever the IDs are after deletions.
                for(int i=0;i<s;i++)
                    st=st+startto[listedID(i)]+" ";
                st=st.trim()+'\n';
                for(int i=0;i<s;i++)
                    st=st+toend[listedID(i)]+" ";
                st=st.trim()+'\n';
                // Both indices go through listedID, so entry (i1,i2) in the file is the link from
                // the i1-th listed box to the i2-th.
                for(int i1=0;i1<s;i1++){
                    for(int i2=0;i2<s;i2++)
                        st=st+trans[listedID(i1)][listedID(i2)]+" ";
                    st=st.trim()+'\n';
                }


                byte[] b = st.getBytes();

                fout.write(b);
                fout.close();
            }catch(FileNotFoundException ef){
                   ef.printStackTrace();
            }catch(IOException es){
                   es.printStackTrace();
            }
        }
        // Redraws because the file chooser may have covered part of the canvas.
        drawline();
    }
    
     /**
      * First mode: only jTextField1 takes a value; the name box is disabled and the name resets to
      * a dash, so prepara.txt records no name.
      */
     @Action public void cir_act() {
        jTextField1.setEditable(true);
        jTextField2.setEditable(false);
        jCheckBox1.setEnabled(false);
        jTextField5.setEditable(false);
        jTextField5.setText("-");
     }
    /**
     * Second mode: only jTextField2 takes a value, with the same reset of the name option.
     */
    @Action public void diff_act() {
        jTextField1.setEditable(false);
        jTextField2.setEditable(true);
        jCheckBox1.setEnabled(false);
        jTextField5.setEditable(false);
        jTextField5.setText("-");
    }
    /**
     * Guide mode: both numeric fields are locked and the name box is enabled. The name field
     * becomes editable only if the box was left ticked, and its text is kept.
     */
    @Action public void guide_act() {
        jTextField1.setEditable(false);
        jTextField2.setEditable(false);
        jCheckBox1.setEnabled(true);
        if(jCheckBox1.isSelected()){
            jTextField5.setEditable(true);
        }
        
    }
    /**
     * nu_act is the checkbox's action and runs on every toggle, so it also fires when the box is
     * cleared; the mouse handler then restores the locked dash.
     */
    @Action public void nu_act() {
        jTextField5.setEditable(true);
    }
    /**
     * nu_unact locks the name field and writes the dash that the run step treats as no name.
     */
    @Action public void nu_unact() {
        jTextField5.setEditable(false);
        jTextField5.setText("-");
    }
    
    /**
     * Any answer except OK, including closing the dialog, exits without saving. Choosing OK runs
     * savestate, whose file dialog can also be cancelled before the exit.
     */
    @Action
    public void exit(){
        int i=JOptionPane.showConfirmDialog(mainPanel,"Do you want to save current HMM diagram?",null, JOptionPane.OK_CANCEL_OPTION);
        if(i==JOptionPane.OK_OPTION){
            savestate();
        }
        System.exit(0);
    }
    
    /**
     * Draws an arrow for every ID pair with a transition, skipping self-links. Where the end box
     * lies relative to the two diagonals through the start box decides the sides joined: bottom to
     * top, top to bottom, right to left or left to right.
     */
    @Action
    public void drawline(){
        for(int ii=0;ii<s;ii++){
            for(int jj=0;jj<s;jj++){
               if(trans[ii][jj]!=-300&&ii!=jj){
                   State state1=new State();
                   State state2=new State();
                   if(type[ii]==1)
                       state1=geometric[idtotype[ii]];
                   if(type[ii]==2)
                       state1=explicit[idtotype[ii]];
                   if(type[ii]==3)
                       state1=pssm[idtotype[ii]];
                   if(type[jj]==1)
                       state2=geometric[idtotype[jj]];
                   if(type[jj]==2)
                       state2=explicit[idtotype[jj]];
                   if(type[jj]==3)
                       state2=pssm[idtotype[jj]];

                
                   // Start (100,100) and end (110,200): the sums 200 < 310 and the differences -90
                   // < 0 put the end box in the lower quarter, so the arrow runs from the start's
                   // bottom centre to the end's top centre.
                   if(state1.getX()+state1.getY()<state2.getX()+state2.getY()&&state2.getX()-state2.getY()<state1.getX()-state1.getY())
                   {
                        // state2 is lower than state1
                        g2 = (Graphics2D)drawPanel.getGraphics();
                        x1=state1.getX()+state1.getWidth()/2;
                        y1=state1.getY()+state1.getHeight();
                        x2=state2.getX()+state2.getWidth()/2;
                        y2=state2.getY();       
                        if(x2>x1)
                        {
                            // k is the shaft slope turned by about 18 degrees (tangent one third).
                            // kx and ky scale it to length 10. Shaft (0,0) to (30,30): k = (90 -
                            // 30) / (90 + 30) = 0.5, kx ≈ 8.94 and ky ≈ 4.47; the second barb
                            // swaps them, giving symmetric barbs.
                            k=(3*y2-3*y1-x2+x1)/(3*x2-3*x1+y2-y1);
                            kx=Math.sqrt(100/(k*k+1));
                            ky=k*kx;
                            line.setLine(x1, y1, x2, y2);
                            line1.setLine(x2-kx,y2-ky, x2, y2);
                            k=(3*x2-3*x1-y2+y1)/(3*y2-3*y1+x2-x1);
                            ky=Math.sqrt(100/(k*k+1));
                            kx=k*ky;
                            line2.setLine(x2-kx, y2-ky, x2, y2);
                        }else{
                            // With the head left of the tail, the x differences are taken the
                            // other way round and the barb offsets are added to x2 instead of
                            // subtracted.
                            k=(3*y2-3*y1-x1+x2)/(3*x1-3*x2+y2-y1);
                            kx=Math.sqrt(100/(k*k+1));
                            ky=k*kx;
                            line.setLine(x1, y1, x2, y2);
                            line1.setLine(x2+kx,y2-ky, x2, y2);
                            k=(3*x1-3*x2-y2+y1)/(3*y2-3*y1+x1-x2);
                            ky=Math.sqrt(100/(k*k+1));
                            kx=k*ky;
                            line2.setLine(x2+kx, y2-ky, x2, y2);
                        }

                   }else if(state1.getX()+state1.getY()>state2.getX()+state2.getY()&&state2.getX()-state2.getY()>state1.getX()-state1.getY())
                   {
                       //state2 is higher than state1
                        g2 = (Graphics2D)drawPanel.getGraphics();
                        x1=state1.getX()+state1.getWidth()/2;
                        y1=state1.getY();
                        x2=state2.getX()+state2.getWidth()/2;
                        y2=state2.getY()+state2.getHeight();
                        if(x2>x1){
                            k=(3*y1-3*y2-x2+x1)/(3*x2-3*x1+y1-y2);
                            kx=Math.sqrt(100/(k*k+1));
                            ky=k*kx;
                            line.setLine(x1, y1, x2, y2);
                            line1.setLine(x2-kx,y2+ky, x2, y2);
                            k=(3*x2-3*x1-y1+y2)/(3*y1-3*y2+x2-x1);
                            ky=Math.sqrt(100/(k*k+1));
                            kx=k*ky;
                            line2.setLine(x2-kx, y2+ky, x2, y2);    
                        }else{
                            k=(3*y1-3*y2-x1+x2)/(3*x1-3*x2+y1-y2);
                            kx=Math.sqrt(100/(k*k+1));
                            ky=k*kx;
                            line.setLine(x1, y1, x2, y2);
                            line1.setLine(x2+kx,y2+ky, x2, y2);
                            k=(3*x1-3*x2-y1+y2)/(3*y1-3*y2+x1-x2);
                            ky=Math.sqrt(100/(k*k+1));
                            kx=k*ky;
                            line2.setLine(x2+kx, y2+ky, x2, y2);
                        }
                   }else if(state1.getX()+state1.getY()<state2.getX()+state2.getY()&&state2.getX()-state2.getY()>state1.getX()-state1.getY()){
                       g2 = (Graphics2D)drawPanel.getGraphics();
                        x1=state1.getX()+state1.getWidth();
                        y1=state1.getY()+state1.getHeight()/2;
                        x2=state2.getX();
                        y2=state2.getY()+state2.getHeight()/2;

                        if(y2>y1){
                            k=(3*y2-3*y1-x2+x1)/(3*x2-3*x1+y2-y1);
                            kx=Math.sqrt(100/(k*k+1));
                            ky=k*kx;
                            line.setLine(x1, y1, x2, y2);
                            line1.setLine(x2-kx,y2-ky, x2, y2);
                            k=(3*x2-3*x1-y2+y1)/(3*y2-3*y1+x2-x1);
                            ky=Math.sqrt(100/(k*k+1));
                            kx=k*ky;
                            line2.setLine(x2-kx, y2-ky, x2, y2);
                        }else{
                            k=(3*y1-3*y2-x2+x1)/(3*x2-3*x1+y1-y2);
                            kx=Math.sqrt(100/(k*k+1));
                            ky=k*kx;
                            line.setLine(x1, y1, x2, y2);
                            line1.setLine(x2-kx,y2+ky, x2, y2);
                            k=(3*x2-3*x1-y1+y2)/(3*y1-3*y2+x2-x1);
                            ky=Math.sqrt(100/(k*k+1));
                            kx=k*ky;
                            line2.setLine(x2-kx, y2+ky, x2, y2);
                        }
                   }else if(state1.getX()+state1.getY()>state2.getX()+state2.getY()&&state2.getX()-state2.getY()<state1.getX()-state1.getY()){
                       g2 = (Graphics2D)drawPanel.getGraphics();
                        x1=state1.getX();
                        y1=state1.getY()+state1.getHeight()/2;
                        x2=state2.getX()+state1.getWidth();
                        y2=state2.getY()+state2.getHeight()/2;    

                        if(y2>y1){
                            k=(3*y2-3*y1-x1+x2)/(3*x1-3*x2+y2-y1);
                            kx=Math.sqrt(100/(k*k+1));
                            ky=k*kx;
                            line.setLine(x1, y1, x2, y2);
                            line1.setLine(x2+kx,y2-ky, x2, y2);
                            k=(3*x1-3*x2-y2+y1)/(3*y2-3*y1+x1-x2);
                            ky=Math.sqrt(100/(k*k+1));
                            kx=k*ky;
                            line2.setLine(x2+kx, y2-ky, x2, y2);
                        }else{
                            k=(3*y1-3*y2-x1+x2)/(3*x1-3*x2+y1-y2);
                            kx=Math.sqrt(100/(k*k+1));
                            ky=k*kx;
                            line.setLine(x1, y1, x2, y2);
                            line1.setLine(x2+kx,y2+ky, x2, y2);
                            k=(3*x1-3*x2-y1+y2)/(3*y1-3*y2+x1-x2);
                            ky=Math.sqrt(100/(k*k+1));
                            kx=k*ky;
                            line2.setLine(x2+kx, y2+ky, x2, y2);
                        }
                   }
                    // Strokes the shaft and both barbs for this pair through the Graphics fetched
                    // in the chosen branch.
                    g2.draw(line);
                    g2.draw(line1);
                    g2.draw(line2);
                }
            }
        }
        
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextArea DurText;
    /**
     * The dialog for boxes of the second kind; its title holds the box name when opened, which the
     * submit handler uses to find the box.
     */
    private javax.swing.JDialog EPDialog;
    private javax.swing.JTextField Ea;
    private javax.swing.JButton Eadd;
    private javax.swing.JTextField Ec;
    private javax.swing.JPanel Edur;
    private javax.swing.JPanel Eemi;
    private javax.swing.JTextField Eg;
    private javax.swing.JTextField Elength;
    private javax.swing.JTextField Ename;
    private javax.swing.JPanel Estates;
    private javax.swing.JButton Esubmit;
    private javax.swing.JTextField Et;
    /**
     * The dialog for boxes of the first kind, opened by a double click and filled from the arrays
     * and gsave each time.
     */
    private javax.swing.JDialog GPDialog;
    private javax.swing.JTextField Ga;
    private javax.swing.JButton Gadd;
    private javax.swing.JTextField Gc;
    private javax.swing.JPanel Gemi;
    private javax.swing.JTextField Gg;
    private javax.swing.JTextField Glength;
    private javax.swing.JTextField Gname;
    private javax.swing.JPanel Gstates;
    private javax.swing.JButton Gsubmit;
    private javax.swing.JTextField Gt;
    /**
     * The dialog for boxes of the third kind, whose StartTo and ToEnd widgets are also moved in on
     * single clicks.
     */
    private javax.swing.JDialog PPDialog;
    private javax.swing.JTextArea PSSM;
    private javax.swing.JButton Padd;
    /**
     * Shows the model text built by viewMouseClicked and leads to the run dialog and the save
     * button.
     */
    private javax.swing.JDialog ParaDialog;
    private javax.swing.JTextArea ParaTextArea;
    private javax.swing.JPanel Pemi;
    private javax.swing.JTextField Plength;
    private javax.swing.JTextField Pname;
    private javax.swing.JPanel Pstates;
    private javax.swing.JButton Psubmit;
    /**
     * The run dialog: three modes, their parameter fields, the optional state name, and the
     * buttons that run or go back.
     */
    private javax.swing.JDialog RunDialog;
    private javax.swing.JButton Tadd;
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * The canvas: boxes are its children, and arrows are drawn straight onto its Graphics rather
     * than as components.
     */
    private javax.swing.JPanel drawPanel;
    private javax.swing.JButton export;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JCheckBox jCheckBox1;
    /**
     * One chooser shared by open and savestate; both point it at the working directory before
     * showing it.
     */
    private javax.swing.JFileChooser jFileChooser1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    /**
     * The status line for hover hints and transition prompts; setting its text to null clears it.
     */
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JMenuItem jMenuItem3;
    private javax.swing.JMenuItem jMenuItem4;
    /**
     * Transition-tab panel of the first kind's dialog, 4000 pixels tall, holding the shared
     * StartTo/ToEnd widgets while that dialog owns them.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    /**
     * Right-click menu shown on a box; its item runs delete on preLabel.
     */
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JRadioButton jRadioButton3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTabbedPane jTabbedPane2;
    private javax.swing.JTabbedPane jTabbedPane3;
    /**
     * Parameter for the first run mode, passed as the last argument to the perl script.
     */
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
    /**
     * Optional state name for the guide mode, written after the [NULL] marker in prepara.txt and
     * checked against name before running.
     */
    private javax.swing.JTextField jTextField5;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JButton para;
    private javax.swing.JButton view;
    // End of variables declaration//GEN-END:variables
    private JDialog aboutBox;
 }

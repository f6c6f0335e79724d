/*
 * Drives the designer end to end through the Ui helpers, all in one running program that every
 * test shares. A class setup copies the files of stubs/src into ./src, slows the engine's train
 * sub by a second and launches the program once. Each test then starts from File > New, builds a
 * diagram by clicking module buttons and sending releases to state labels, and checks lines of the
 * model text that the RUN Parameters dialog shows, or the files the program and engine write into
 * the working directory. The Exit test runs this class's main in a child JVM, so that the
 * program's exit ends only that process.
 */
package work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static work.Ui.answer;
import static work.Ui.choose;
import static work.Ui.click;
import static work.Ui.edt;
import static work.Ui.field;
import static work.Ui.find;
import static work.Ui.frame;
import static work.Ui.label;
import static work.Ui.menu;
import static work.Ui.release;
import static work.Ui.showing;
import static work.Ui.sync;
import static work.Ui.text;
import static work.Ui.type;
import static work.Ui.window;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JFrame;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the designer, done through the running program as a user does them.
 * The tests run in a working directory that holds a copy of the engine's stand-in, stubs/src.
 */
public class WorkViewTest {

    @BeforeClass
    public static void start() throws IOException {
        // The basedir property, when set, locates stubs/src; otherwise it is looked for under the
        // current directory.
        Path stubs = Paths.get(System.getProperty("basedir", "."), "stubs", "src");
        Files.createDirectories(Paths.get("src"));
        // Files.list is not recursive, so only the top-level entries of stubs/src are copied;
        // REPLACE_EXISTING lets a rerun overwrite the copies left by an earlier run.
        try (var files = Files.list(stubs)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, Paths.get("src").resolve(f.getFileName()), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        // the engine takes its time, as a real training run does
        Path engine = Paths.get("src", "FlexSA.pm");
        // Every copy starts fresh from stubs/src, so the sleep is inserted only once per run; if
        // the text "sub train {" is absent, the file is rewritten unchanged.
        Files.write(engine, read(engine.toString()).replace("sub train {", "sub train {\n    sleep 1;").getBytes());
        // Launched once for the whole class; every test works on this frame and the diagram that
        // New resets.
        Ui.launch();
    }

    @Before
    public void newDiagram() {
        // jMenuItem4 is File > New, as the menu-label test shows; menu clicks the item with
        // invokeLater, so sync waits until the diagram is emptied before the test draws.
        menu("jMenuItem4");
        sync();
    }

    /**
     * The click is only queued, and find then polls up to 200 times, 50 ms apart, until a visible
     * component with the state's name appears, so a state that never appears fails after about ten
     * seconds.
     */
    private static Component add(String button, String state) {
        click(find(frame, button));
        return find(frame, state);
    }

    private static Window edit(Component state, String dialog) {
        // A left-button release with a click count of 2 is the double click that opens the state's
        // dialog; window waits for it to show.
        release(state, 2, MouseEvent.BUTTON1);
        return window(dialog);
    }

    private static void transition(Component from, Component to) {
        // Transition mode, then a single release on the source and on the target; all three go
        // onto the event queue in that order and run in that order.
        click(find(frame, "Tadd"));
        release(from, 1, MouseEvent.BUTTON1);
        release(to, 1, MouseEvent.BUTTON1);
        // Waits until the queued click and both releases have been handled, so the model read next
        // already holds the transition.
        sync();
    }

    /** RUN's model text; the Parameters dialog is closed again. */
    private static String model() {
        // view is the RUN button; it opens ParaDialog, whose text area holds the model.
        click(find(frame, "view"));
        Window para = window("ParaDialog");
        String text = text(find(para, "ParaTextArea"));
        // The para button closes the dialog, and sync waits for that, so the next RUN opens a
        // fresh one.
        click(find(para, "para"));
        sync();
        return text;
    }

    /** The line that follows the given lines of the text, found one after the other. */
    private static String after(String text, String... heads) {
        // Each head must fill a whole line: with text "[Geom0]\n[Transition]\n0.0 0.0\n" and heads
        // [Geom0], [Transition], at moves to 8 and then to 21, and the result is "0.0 0.0".
        int at = 0;
        for (String head : heads) {
            at = text.indexOf(head + "\n", at);
            assertTrue(head + " in\n" + text, at >= 0);
            at += head.length() + 1;
        }
        // The wanted line must itself end in a newline; otherwise indexOf returns -1 and substring
        // throws.
        return text.substring(at, text.indexOf('\n', at));
    }

    private static String read(String file) throws IOException {
        // Decodes with the platform's default charset.
        return new String(Files.readAllBytes(Paths.get(file)));
    }

    @Test
    public void startShowsTheMainWindowWithItsMenus() {
        assertEquals("FlexSA", ((JFrame) frame).getTitle());
        // Pairs of component name and expected text; these pairs also show which names the other
        // tests use for New, Open, Save and Exit.
        String[][] labels = {{"fileMenu", "File"}, {"jMenuItem4", "New"}, {"jMenuItem1", "Open..."},
            {"jMenuItem2", "Save..."}, {"exitMenuItem", "Exit"}, {"helpMenu", "Help"}, {"aboutMenuItem", "About..."},
            {"Gadd", "G-Module"}, {"Eadd", "E-Module"}, {"Padd", "PSSM"}, {"Tadd", "Transition"}, {"view", "RUN"}};
        for (String[] label : labels) {
            assertEquals(label[1], text(find(frame, label[0])));
        }
        assertTrue(find(frame, "drawPanel").isShowing());
    }

    @Test
    public void aboutShowsTheApplicationAndCloses() {
        menu("aboutMenuItem");
        Window about = window("aboutBox");
        assertEquals("FlexSA", text(find(about, "appTitleLabel")));
        assertEquals("1.0", text(find(about, "appVersionLabel")));
        click(find(about, "closeButton"));
        assertFalse(showing("aboutBox"));
    }

    @Test
    public void eachModuleButtonAddsItsState() {
        // hover dispatches MOUSE_ENTERED at once on the event thread, so the hint text is already
        // set when it is read.
        Ui.hover(find(frame, "Padd"));
        assertEquals("Click on this button to add a new PSSM state", text(find(frame, "jLabel24")));
        // add returns the new state label; each module kind is told apart by its background
        // colour.
        assertEquals(Color.red, add("Gadd", "Geom0").getBackground());
        assertEquals(Color.yellow, add("Eadd", "Expl0").getBackground());
        assertEquals(Color.green, add("Padd", "PSSM0").getBackground());
    }

    @Test
    public void aTransitionJoinsTheStartStateToTheEndState() {
        Component geom = add("Gadd", "Geom0");
        Component expl = add("Eadd", "Expl0");
        transition(geom, expl);
        assertEquals("0.0 0.0 0.0", after(model(), "[Geom0]", "[Transition]"));
        Window dialog = edit(geom, "GPDialog");
        // field finds the Expl0 label in the TRANSITION tab and then the text field at the same y,
        // which is that row's value.
        Component toExpl = field(find(dialog, "jPanel1"), "Expl0");
        assertEquals("0.0", text(toExpl));
        assertTrue(toExpl.isEnabled());
        click(find(dialog, "Gsubmit"));
        sync();
    }

    @Test
    public void aDraggedStateFollowsTheMouse() {
        Component geom = add("Gadd", "Geom0");
        Point before = geom.getLocation();
        Ui.drag(geom, 130, 90);
        // drag sends a single MOUSE_DRAGGED at (130, 90) in the state's own coordinates; the test
        // expects the state to move by that point less 30 on each axis, so (130, 90) gives (+100,
        // +60).
        assertEquals(new Point(before.x + 100, before.y + 60), geom.getLocation());
    }

    @Test
    public void editedStatesShowInTheModelAndTheirChecksKeepTheDialogOpen() {
        Window e = edit(add("Eadd", "Expl0"), "EPDialog");
        type(e, "Ename", "Exon");
        type(e, "Elength", "3");
        type(e, "DurText", "0.2 0.3");
        type(e, "Ea", "0.4");
        type(field(find(e, "jPanel2"), "StartTo"), "0.5");
        // Elength is 3 but only two durations were typed, so the program refuses the count in a
        // message.
        click(find(e, "Esubmit"));
        assertEquals("Please check the number of Duration you just input", answer("OK"));
        type(e, "Elength", "0");
        click(find(e, "Esubmit"));
        assertEquals("The Max Length of E-Module should NOT be 0", answer("OK"));
        // After both refusals the dialog must still be open, so the user can correct the values.
        assertTrue(showing("EPDialog"));
        type(e, "Elength", "3");
        type(e, "DurText", "0.2 0.3 0.5");
        click(find(e, "Esubmit"));
        assertFalse(showing("EPDialog"));

        Window p = edit(add("Padd", "PSSM0"), "PPDialog");
        type(p, "Plength", "2");
        type(p, "PSSM", "0.1 0.2 0.3 0.4 0.25 0.25 0.25");
        click(find(p, "Psubmit"));
        assertEquals("Please check the number of PSSM you just input", answer("OK"));
        type(p, "Plength", "0");
        click(find(p, "Psubmit"));
        assertEquals("The Length of PSSM should NOT be 0", answer("OK"));
        assertTrue(showing("PPDialog"));
        type(p, "Plength", "2");
        type(p, "PSSM", "0.1 0.2 0.3 0.4 0.25 0.25 0.25 0.25");
        click(find(p, "Psubmit"));
        assertFalse(showing("PPDialog"));

        String model = model();
        assertEquals("Exon PSSM0", after(model, "[NAME]"));
        // Exon's start value is the 0.5 typed in its StartTo field; PSSM0 was never edited and
        // keeps its default.
        assertEquals("0.5 -300.0", after(model, "[START]"));
        assertTrue(model, model.contains("[Exon]\n[Max_Length]\n3\n[Emission]\n0.4 0.0 0.0 0.0\n[Duration]\n0.2\n0.3\n0.5\n"));
        assertTrue(model, model.contains("[PSSM0]\n[Length]\n2\n[PSSM]\n0.1 0.2 0.3 0.4\n0.25 0.25 0.25 0.25\n"));
    }

    @Test
    public void aNameHeldByAnotherStateIsRefused() {
        add("Gadd", "Geom0");
        Window e = edit(add("Eadd", "Expl0"), "EPDialog");
        type(e, "Ename", "Geom0");
        click(find(e, "Esubmit"));
        // The name check runs on submit, and the dialog stays open until a free name is given.
        assertEquals("There is already a state named Geom0", answer("OK"));
        assertTrue(showing("EPDialog"));
        type(e, "Ename", "Expl0");
        click(find(e, "Esubmit"));
        assertFalse(showing("EPDialog"));
        assertEquals("Geom0 Expl0", after(model(), "[NAME]"));
    }

    @Test
    public void deletingAStateKeepsTheOthersOwnValues() {
        Component expl0 = add("Eadd", "Expl0");
        Component expl1 = add("Eadd", "Expl1");
        add("Gadd", "Geom0");
        Component pssm = add("Padd", "PSSM0");
        Window e = edit(expl1, "EPDialog");
        type(e, "Elength", "2");
        type(e, "DurText", "0.4 0.6");
        type(field(find(e, "jPanel2"), "StartTo"), "0.5");
        click(find(e, "Esubmit"));
        transition(expl1, pssm);

        // A right-button release on the state opens its popup menu, whose jMenuItem3 is chosen
        // next.
        release(expl0, 1, MouseEvent.BUTTON3);
        menu("jMenuItem3");
        // The confirmation names the state; OK carries out the delete.
        assertEquals("Delete Expl0?", answer("OK"));
        String model = model();
        assertEquals("Geom0 Expl1 PSSM0", after(model, "[NAME]"));
        // Start values stay with their own states after the delete: Expl1 keeps the 0.5 typed for
        // it.
        assertEquals("0.0 0.5 -300.0", after(model, "[START]"));
        assertEquals("0.0 -300.0 -300.0 0.0", after(model, "[Geom0]", "[Transition]"));
        assertEquals("2", after(model, "[Expl1]", "[Max_Length]"));
        // Expl1's 0.0 stays at the position of PSSM0, the state its transition was drawn to, so
        // the values moved with their states when Expl0's row and column went.
        assertEquals("-300.0 -300.0 0.0 -300.0", after(model, "[Expl1]", "[Transition]"));
        assertEquals("-300.0 -300.0 -300.0 -300.0", after(model, "[PSSM0]", "[Transition]"));
    }

    @Test
    public void runShowsTheModelAndExportWritesIt() throws IOException {
        add("Gadd", "Geom0");
        click(find(frame, "view"));
        Window para = window("ParaDialog");
        String model = text(find(para, "ParaTextArea"));
        assertEquals("[STATES]\n1\n[NAME]\nGeom0\n[TYPE]\n1\n[START]\n0.0\n\n[*]\n[Geom0]\n[Emission]\n0.0 0.0 0.0 0.0\n"
                + "[Transition]\n0.0 0.0\n", model);
        // Removed first, so the file read at the end can only have come from this export.
        Files.deleteIfExists(Paths.get("para.txt"));
        click(find(para, "export"));
        assertEquals("Done", answer("OK"));
        // The exported file is the shown model plus a [NULL] section, which here holds "-" because
        // no null state was set.
        assertEquals(model + "[NULL]\n-\n", read("para.txt"));
        // The answered Done message also leaves the dialog closed.
        assertFalse(showing("ParaDialog"));
    }

    private static Window runDialog() {
        add("Gadd", "Geom0");
        add("Eadd", "Expl0");
        click(find(frame, "view"));
        // RunButton in ParaDialog opens the RUN dialog used by the training tests.
        click(find(window("ParaDialog"), "RunButton"));
        return window("RunDialog");
    }

    /** RUN FlexSA in the RUN FlexSA dialog; returns what the program then says. */
    private static String runFlexSA(Window run) throws IOException {
        // Removed first, so a result.txt found later was written by this run.
        Files.deleteIfExists(Paths.get("result.txt"));
        click(find(run, "jButton5"));
        // answer waits until the program shows its message, which is after the engine has run or
        // the input was refused.
        return answer("OK");
    }

    /** What the engine wrote: it has ended by the time the program says Done. */
    private static String result() throws IOException {
        return read("result.txt");
    }

    /**
     * The state lines the engine writes for the two states of runDialog; each mode test puts its
     * own header before them.
     */
    private static final String STATES = "[STATES]\n2\nGeom0 1 0.0\nExpl0 2 -300.0\n";

    private static void supervisedWithNullState(Window run, String state) {
        click(find(run, "jRadioButton3"));
        JCheckBox nullState = find(run, "jCheckBox1");
        // jCheckBox1 toggles, so it is clicked only when not yet selected, leaving it selected in
        // every case.
        if (!edt(nullState::isSelected)) {
            click(nullState);
        }
        type(run, "jTextField5", state);
    }

    @Test
    public void supervisedTrainingRunsOnTheModelWithItsNullState() throws IOException {
        Window run = runDialog();
        supervisedWithNullState(run, "Geom0");
        assertEquals("Done\nOutput: result.txt", runFlexSA(run));
        assertEquals("[MODE]\nSupervised\n[ARGUMENT]\nGeom0\n" + STATES, result());
        // prepara.txt, the model given to the engine, names the chosen null state in its [NULL]
        // section.
        assertTrue(read("prepara.txt").endsWith("[NULL]\nGeom0\n"));
    }

    @Test
    public void iterationsTrainingRunsOnTheExportedModel() throws IOException {
        Window run = runDialog();
        click(find(run, "jRadioButton1"));
        type(run, "jTextField1", "5");
        assertEquals("Done\nOutput: result.txt", runFlexSA(run));
        assertEquals("[MODE]\nIterations\n[ARGUMENT]\n5\n" + STATES, result());
    }

    @Test
    public void differenceTrainingRunsOnTheExportedModel() throws IOException {
        Window run = runDialog();
        click(find(run, "jRadioButton2"));
        type(run, "jTextField2", "0.01");
        assertEquals("Done\nOutput: result.txt", runFlexSA(run));
        assertEquals("[MODE]\nDifference\n[ARGUMENT]\n0.01\n" + STATES, result());
    }

    @Test
    public void trainingWithAnUnknownNullStateOrNoParameterRunsNothing() throws Exception {
        Window run = runDialog();
        supervisedWithNullState(run, "Nobody");
        assertEquals("Error: There is no state named Nobody", runFlexSA(run));
        click(find(run, "jRadioButton1"));
        type(run, "jTextField1", "");
        assertEquals("Error: Please input the parameter", runFlexSA(run));
        click(find(run, "jRadioButton2"));
        type(run, "jTextField2", "");
        assertEquals("Error: Please input the parameter", runFlexSA(run));
        // Waits as long as the engine's added sleep, so a run that was wrongly started would have
        // had time to write result.txt.
        Thread.sleep(1000);
        assertFalse(new File("result.txt").exists());
    }

    @Test
    public void newEmptiesTheDiagram() {
        add("Gadd", "Geom0");
        add("Eadd", "Expl0");
        menu("jMenuItem4");
        sync();
        Container canvas = find(frame, "drawPanel");
        // label does not wait, so these nulls mean the labels are gone, not that they have yet to
        // appear.
        assertNull(label(canvas, "Geom0"));
        assertNull(label(canvas, "Expl0"));
        assertEquals("0", after(model(), "[STATES]"));
    }

    @Test
    public void afterNewTheTransitionTabShowsOnlyTheNewStatesAndStoresWhatIsTyped() {
        Component geom = add("Gadd", "Geom0");
        add("Gadd", "Geom1");
        // Submitting Geom0 while Geom1 exists shows the old states in the TRANSITION tab before
        // New.
        click(find(edit(geom, "GPDialog"), "Gsubmit"));
        menu("jMenuItem4");
        Window g = edit(add("Gadd", "Geom0"), "GPDialog");
        Container rows = find(g, "jPanel1");
        // The new Geom0's dialog must not keep a row for the Geom1 that New removed.
        assertNull(label(rows, "Geom1"));
        type(field(rows, "Geom0"), "7.5");
        click(find(g, "Gsubmit"));
        // The 7.5 typed into Geom0's own row is stored as the first value of its transition line.
        assertEquals("7.5 0.0", after(model(), "[Geom0]", "[Transition]"));
    }

    @Test
    public void aSavedDiagramOpensAsTheSameModel() throws IOException {
        Component geom = add("Gadd", "Geom0");
        Component expl = add("Eadd", "Expl0");
        add("Gadd", "Geom1");
        transition(geom, expl);
        String model = model();
        assertEquals("Geom0 Geom1 Expl0", after(model, "[NAME]"));
        assertEquals("0.0 -300.0 0.0 0.0", after(model, "[Geom0]", "[Transition]"));
        File file = new File("diagram.txt");
        Files.deleteIfExists(file.toPath());
        // jMenuItem2 is Save and jMenuItem1 is Open; each opens a file chooser that choose answers
        // with the same file.
        menu("jMenuItem2");
        choose(file);
        menu("jMenuItem1");
        choose(file);
        // The diagram read back must give exactly the model text it had before it was saved.
        assertEquals(model, model());
    }

    @Test
    public void exitAsksToSaveThenEndsTheProgram() throws Exception {
        File saved = new File("exit-diagram.txt");
        Files.deleteIfExists(saved.toPath());
        // The child runs this class's main on the same Java and class path, with the save file as
        // its one argument; its output goes to exit-run.log.
        Process child = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), WorkViewTest.class.getName(), saved.getPath())
                .redirectErrorStream(true).redirectOutput(new File("exit-run.log")).start();
        assertTrue(child.waitFor(60, TimeUnit.SECONDS));
        // Exit value 0 comes from the program's own exit; main ends with 3 only if the program did
        // not end it first.
        assertEquals(0, child.exitValue());
        // The file written on exit must hold the diagram with the state Geom0.
        assertTrue(read(saved.getPath()).startsWith("1\n0\n0\nGeom0\n"));
    }

    /** The Exit test's program: draws a state, chooses File > Exit and saves; it ends only by the program's exit. */
    public static void main(String[] args) {
        // Any failure is printed to the log and still reaches the exit with 3, so the parent sees
        // a wrong exit value rather than a hang.
        try {
            Ui.launch();
            add("Gadd", "Geom0");
            menu("exitMenuItem");
            if ("Do you want to save current HMM diagram?".equals(answer("OK"))) {
                choose(new File(args[0]));
                // Gives the program time to write the file and end the JVM itself; without that,
                // the exit with 3 follows.
                Thread.sleep(30000);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        System.exit(3);
    }
}

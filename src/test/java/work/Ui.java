package work;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

/**
 * Drives the running program as a user does: finds its components by the names
 * initComponents gives them, sends them the mouse events their listeners take,
 * and answers its dialogs.
 */
final class Ui {

    /**
     * No instances: every member is static.
     */
    private Ui() {
    }

    /**
     * Set once by launch; every lookup on the main window starts here.
     */
    static Window frame;

    /** Starts the program as WorkApp.main does and waits for its main window. */
    static void launch() {
        WorkApp.main(new String[0]);
        // Waits for the main window to be visible under its name, so launch returns only once it
        // shows.
        frame = window("mainFrame");
    }

    /** Runs code on the event thread and returns its result. */
    static <T> T edt(Callable<T> code) {
        // These carry the callable's value and any exception back to the calling thread. This must
        // not be called on the event thread itself, where invokeAndWait throws an Error instead of
        // running the code.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        try {
            EventQueue.invokeAndWait(() -> {
                try {
                    result.set(code.call());
                } catch (Exception ex) {
                    failure.set(ex);
                }
            });
        } catch (Exception ex) {
            // Interruption of the caller, or a failure outside the callable.
            throw new IllegalStateException(ex);
        }
        // A checked exception from the callable comes back wrapped, so callers need no throws
        // clause.
        if (failure.get() != null) {
            throw new IllegalStateException(failure.get());
        }
        return result.get();
    }

    /** Waits until every event sent so far is handled. */
    static void sync() {
        // An empty task queued behind all earlier events; when it returns they have run. Events
        // those handlers queue in turn may still be pending.
        edt(() -> null);
    }

    /**
     * Polls probe on the event thread until it gives non-null, where null means not there yet: 200
     * tries 50 ms apart, so about 10 seconds before the AssertionError.
     */
    static <T> T await(String what, Callable<T> probe) {
        for (int i = 0; i < 200; i++) {
            T found = edt(probe);
            if (found != null) {
                return found;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                // Keeps the interrupt; every later sleep then ends at once, so the remaining tries
                // come without delay.
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("not found: " + what);
    }

    /** A visible window with that name. */
    static Window window(String name) {
        return await(name, () -> visibleWindow(name));
    }

    static boolean showing(String name) {
        return edt(() -> visibleWindow(name) != null);
    }

    /**
     * Hidden windows are skipped, so a closed dialog still listed by getWindows does not match.
     * The first visible match wins.
     */
    private static Window visibleWindow(String name) {
        for (Window w : Window.getWindows()) {
            if (w.isVisible() && name.equals(w.getName())) {
                return w;
            }
        }
        return null;
    }

    /** The visible component with that name under root, menus included. */
    @SuppressWarnings("unchecked")
    static <T extends Component> T find(Container root, String name) {
        // The cast is unchecked: a component of another type fails only at the caller's
        // assignment.
        return (T) await(name, () -> search(root, c -> name.equals(c.getName())));
    }

    /** The visible label under root that shows that text. */
    static JLabel label(Container root, String text) {
        // No waiting: null when no such label shows, which is what the absence checks need.
        return (JLabel) edt(() -> search(root, c -> c instanceof JLabel && text.equals(((JLabel) c).getText())));
    }

    /** The text field beside a label in a state dialog's TRANSITION tab (StartTo, ToEnd or a state's name). */
    static JTextComponent field(Container panel, String row) {
        // Waits for the row's label, then takes the first text component at the same y, which
        // relies on a field being laid out level with its label.
        JLabel label = await(row, () -> (JLabel) search(panel, c -> c instanceof JLabel && row.equals(((JLabel) c).getText())));
        return (JTextComponent) edt(() -> search(panel, c -> c instanceof JTextComponent && c.getY() == label.getY()));
    }

    private static Component search(Container root, Predicate<Component> wanted) {
        // A JMenu keeps its items in its popup, not among its components.
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
        for (Component c : children) {
            // Only the match itself must be visible; hidden containers are still searched below.
            if (c.isVisible() && wanted.test(c)) {
                return c;
            }
            if (c instanceof Container) {
                Component found = search((Container) c, wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void send(Component c, int id, int x, int y, int clicks, int button) {
        // The button mask is set only for events with the button held; a release or click carries
        // none, as the button is up by then.
        int mask = id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_DRAGGED ? InputEvent.getMaskForButton(button) : 0;
        // Dispatched straight to the component on the current thread, skipping the queue; callers
        // run this on the event thread.
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mask, x, y, clicks, false, button));
    }

    /** A left click: pressed, released and clicked, as the button's action and its mouse listener take it. */
    static void click(Component c) {
        // Queued, not awaited: if the click opens a modal dialog, the test thread stays free to
        // answer it.
        EventQueue.invokeLater(() -> {
            send(c, MouseEvent.MOUSE_PRESSED, 5, 5, 1, MouseEvent.BUTTON1);
            send(c, MouseEvent.MOUSE_RELEASED, 5, 5, 1, MouseEvent.BUTTON1);
            send(c, MouseEvent.MOUSE_CLICKED, 5, 5, 1, MouseEvent.BUTTON1);
        });
    }

    /** The release that a state's listener takes: one click, a double click, or the right button. */
    static void release(Component state, int clicks, int button) {
        // Queued like click, so the test thread is not held while a dialog opened by it is shown.
        EventQueue.invokeLater(() -> send(state, MouseEvent.MOUSE_RELEASED, 10, 10, clicks, button));
    }

    static void hover(Component c) {
        // Awaited, so the handler's effect is visible when this returns.
        edt(() -> {
            send(c, MouseEvent.MOUSE_ENTERED, 5, 5, 0, MouseEvent.NOBUTTON);
            return null;
        });
    }

    static void drag(Component c, int x, int y) {
        edt(() -> {
            send(c, MouseEvent.MOUSE_DRAGGED, x, y, 0, MouseEvent.BUTTON1);
            return null;
        });
    }

    /** Chooses a menu item (or the item of a shown popup) as a click on it does. */
    static void menu(String name) {
        // doClick is queued for the same reason as click: the item may open a dialog that must be
        // answered.
        AbstractButton item = await(name, () -> (AbstractButton) inShownWindow(c -> name.equals(c.getName())));
        EventQueue.invokeLater(item::doClick);
    }

    static void type(JTextComponent field, String text) {
        edt(() -> {
            // Sets the text directly; no key events reach the field.
            field.setText(text);
            return null;
        });
    }

    static void type(Container root, String name, String text) {
        type((JTextComponent) find(root, name), text);
    }

    static String text(Component c) {
        // Anything that is neither a text component nor a label must be a button, or the cast
        // fails.
        return edt(() -> c instanceof JTextComponent ? ((JTextComponent) c).getText()
                : c instanceof JLabel ? ((JLabel) c).getText() : ((AbstractButton) c).getText());
    }

    /** The component of that kind in a window shown now. */
    static <T> T shown(Class<T> kind) {
        // kind.cast(null) is null, so await keeps polling until such a component shows.
        return await(kind.getSimpleName(), () -> kind.cast(inShownWindow(kind::isInstance)));
    }

    private static Component inShownWindow(Predicate<Component> wanted) {
        for (Window w : Window.getWindows()) {
            Component found = w.isVisible() ? search(w, wanted) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Answers the message or question shown now with the button of that text; returns the message. */
    static String answer(String button) {
        JOptionPane pane = shown(JOptionPane.class);
        // The click closes the pane; the message is read afterwards from the pane object. A
        // missing button fails as a NullPointerException wrapped by edt.
        return edt(() -> {
            ((AbstractButton) search(pane, c -> c instanceof AbstractButton && button.equals(((AbstractButton) c).getText()))).doClick();
            return String.valueOf(pane.getMessage());
        });
    }

    /** Picks that file in the file dialog shown now. */
    static void choose(File file) {
        JFileChooser chooser = shown(JFileChooser.class);
        edt(() -> {
            // Selecting and approving does what picking the file and pressing the approve button
            // does, without typing a path.
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
    }
}

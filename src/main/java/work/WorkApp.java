package work;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class WorkApp extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        // The view passed here becomes the application's main frame.
        show(new WorkView(this));
    }

    /**
     * Left empty, so windows get no additional configuration.
     */
    @Override
    protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of WorkApp
     */
    public static WorkApp getApplication() {
        // Typed as WorkApp, so callers need no cast.
        return Application.getInstance(WorkApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        // launch constructs WorkApp and calls startup on the Swing event dispatch thread, so the
        // view is built there.
        launch(WorkApp.class, args);
    }
}

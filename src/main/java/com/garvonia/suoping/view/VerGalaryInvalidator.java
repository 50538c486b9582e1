package com.garvonia.suoping.view;

/**
 * Posted by VerGalaryScrollTask from its timer thread; invalidates the
 * gallery on the main thread to display the changes.
 */
class VerGalaryInvalidator implements Runnable {

    final VerGalaryScrollTask task;

    VerGalaryInvalidator(VerGalaryScrollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // invalidate() runs here on the main thread, as View requires.
        task.gallery.invalidate();
    }
}

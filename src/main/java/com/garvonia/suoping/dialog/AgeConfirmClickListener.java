/*
 * Handles the age dialog's confirm tap by parsing the typed age and updating the shared profile in
 * memory. It then hands a save task, along with a copy of the old profile, to the app executor.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.database.Person;

class AgeConfirmClickListener implements View.OnClickListener {
    final AgePage page;

    AgeConfirmClickListener(AgePage agePage) {
        this.page = agePage;
    }

    @Override
    public void onClick(View view) {
        final String str = String.valueOf(this.page.ageInput.getText());
        if (str != null && !str.trim().equals("")) {
            // Non-numeric text leaves age at 0, which the check below rejects; with the
            // two-character input filter, an accepted age is 1 to 99.
            int age = 0;
            try {
                age = Integer.parseInt(str);
            } catch (NumberFormatException e) {
            }
            // Re-entering the current age does nothing: no save, no dismiss, no callback.
            if (age > 0 && age != this.page.appMain.userInfo.int1) {
                // The copy is taken before the change, e.g. going from 25 to 30 gives the task an
                // old 25 while userInfo already holds 30.
                Person bak = this.page.appMain.userInfo.copy();
                this.page.appMain.userInfo.int1 = age;
                this.page.appMain.executor.execute(new SaveAgeTask(this, bak));
                // The dialog closes and the callback runs without waiting for the save task.
                this.page.dismiss();
                if (this.page.callback != null) {
                    this.page.callback.onDone();
                }
            }
        }
    }
}

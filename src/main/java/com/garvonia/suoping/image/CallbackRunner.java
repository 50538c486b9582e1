/*
 * Runnable that, when run, calls onOpen on the ToggleListener it was built with, so the open
 * signal can be posted to a thread or handler; a null listener makes it do nothing.
 */
package com.garvonia.suoping.image;

import com.garvonia.suoping.callback.ToggleListener;

class CallbackRunner implements Runnable {

     final AppMain main;
     final ToggleListener callback;

     CallbackRunner(AppMain appMain, ToggleListener toggleListener) {
          this.main = appMain;
          this.callback = toggleListener;
     }

     @Override
     public void run() {
          if (this.callback != null) {
               this.callback.onOpen();
          }
     }
}

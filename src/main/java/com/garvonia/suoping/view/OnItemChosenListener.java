/*
 * Callback interface that receives the LockImageBase image the user has chosen.
 */
package com.garvonia.suoping.view;

import com.garvonia.suoping.database.LockImageBase;

public abstract interface OnItemChosenListener {
    
    public abstract void onItemChosen(LockImageBase image);
}

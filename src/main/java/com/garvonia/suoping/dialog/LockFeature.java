/*
 * Names three lock-screen features: torch, camera and GAME_DAFEIJI.
 */
package com.garvonia.suoping.dialog;

public enum LockFeature {
  TORCH, CAMERA, GAME_DAFEIJI
}

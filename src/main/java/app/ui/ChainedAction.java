/*
 * Runs two stored actions in sequence, first then second, and returns pa.z_2.a; every mode does
 * this, and mode 3 also starts the sports trial from AppServices before either action runs.
 */
package app.ui;

import app.core.AppServices;
import app.core.SportsTrialManager;

public final class ChainedAction implements gb.a_2 {
   public final int mode;
   public final gb.a_2 first;
   public final gb.a_2 second;

   public ChainedAction(gb.a_2 first, gb.a_2 second, int mode) {
      this.mode = mode;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke() {
      switch(this.mode) {
      case 0:
         this.first.invoke();
         this.second.invoke();
         break;
      case 1:
         this.first.invoke();
         this.second.invoke();
         break;
      case 2:
         this.first.invoke();
         this.second.invoke();
         break;
      case 3:
         // Called ahead of both actions, so if startTrial throws, neither first nor second runs;
         // all other modes, including unknown values, skip this step.
         SportsTrialManager.startTrial(AppServices.getSportsTrial());
         this.first.invoke();
         this.second.invoke();
         break;
      case 4:
         this.first.invoke();
         this.second.invoke();
         break;
      case 5:
         this.first.invoke();
         this.second.invoke();
         break;
      default:
         this.first.invoke();
         this.second.invoke();
      }

      return pa.z_2.a;
   }
}

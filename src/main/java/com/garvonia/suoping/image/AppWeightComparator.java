package com.garvonia.suoping.image;

import com.garvonia.suoping.offer.AppItem;

import java.util.Comparator;
import java.util.Random;

class AppWeightComparator implements Comparator<AppItem> {

     final AppMain main;

     AppWeightComparator(AppMain appMain) {
          this.main = appMain;
     }

     // higher order, then higher priority first; ties are broken at random by weight
     public int compareWeighted(AppItem app1, AppItem app2) {
          boolean less;
          if (app1.appOrder > app2.appOrder) {
               less = true;
          } else if (app1.appOrder < app2.appOrder) {
               less = false;
          } else if (app1.priority > app2.priority) {
               less = true;
          } else if (app1.priority < app2.priority) {
               less = false;
          } else {
               // Weights below 1 are raised to 1 in the items themselves, so nextInt gets a
               // positive bound. With weights 3 and 1, total is 4 and app1 sorts first when r is 0
               // to 2, three times in four.
               if (app1.weight < 1) {
                    app1.weight = 1;
               }

               if (app2.weight < 1) {
                    app2.weight = 1;
               }

               Random random = new Random();
               int total = app1.weight + app2.weight;
               int r = random.nextInt(total);
               less = r < app1.weight;
          }

          return less ? -1 : 1;
     }

     @Override
     public int compare(AppItem app1, AppItem app2) {
          return this.compareWeighted(app1, app2);
     }
}

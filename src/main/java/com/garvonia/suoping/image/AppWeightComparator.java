package com.garvonia.suoping.image;

import com.garvonia.suoping.offer.AppItem;

import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Random;

class AppWeightComparator implements Comparator<AppItem> {

     final AppMain main;

     private final Map<AppItem, Double> keys = new IdentityHashMap<AppItem, Double>();
     private final Random random = new Random();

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
               // Weights below 1 are raised to 1 in the items themselves, so each key gets a
               // positive exponent. Each item keeps one random key, so with weights 3 and 1 app1
               // sorts first three times in four.
               if (app1.weight < 1) {
                    app1.weight = 1;
               }

               if (app2.weight < 1) {
                    app2.weight = 1;
               }

               double key1 = weightKey(app1);
               double key2 = weightKey(app2);
               if (key1 == key2) {
                    return 0;
               }
               less = key1 > key2;
          }

          return less ? -1 : 1;
     }

     private double weightKey(AppItem app) {
          Double key = keys.get(app);
          if (key == null) {
               key = Math.pow(random.nextDouble(), 1.0 / app.weight);
               keys.put(app, key);
          }
          return key;
     }

     @Override
     public int compare(AppItem app1, AppItem app2) {
          return this.compareWeighted(app1, app2);
     }
}

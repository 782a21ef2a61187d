/*
 * Switches the main screen to the page for a tab number. It hides every fragment, shows the page,
 * stores the tab number with Prefs, then closes the drawer. Most tabs put a new fragment instance
 * in place. Tabs 5, 7 and 14 instead fade in a layout held by Act_Main and refresh the fragment it
 * holds.
 */
package com.brilelix.driver.main;

import com.brilelix.driver.main.duty.DutyFragment;
import com.brilelix.driver.main.roster.RosterHistoryFragment;
import com.brilelix.driver.main.schedule.ScheduleHistoryFragment;
import com.brilelix.driver.main.orderhistory.OrderSummaryFragment;
import android.support.v4.a.a.Prefs;
import com.brilelix.driver.main.bankin.BankinFragment;
import com.brilelix.driver.main.credit.CreditHistoryFragment;
import com.brilelix.driver.main.bankin.BankinHistoryFragment;
import com.brilelix.driver.main.problem.ProblemHistoryFragment;
import com.brilelix.driver.main.recording.contact.ContactFragment;

class MainNavigationTask implements Runnable
   {
      private final int tabIndex;
      final Act_Main activity;

      MainNavigationTask(final Act_Main activity, final int tabIndex)
      {
         this.activity = activity;
         this.tabIndex = tabIndex;
      }

      @Override
      public void run()
      {
         activity.hideAllFragments();
         // A local copy, so the switch can rewrite the number that is later saved.
         int tab = tabIndex;
         // unknown tabs fall back to tab 1; tabs 6, 9 and 13 are shown and stored as 7, 11 and 14
         switch (tab) {
            // Placed first with no break, so it sets the number and then falls into case 1 to
            // build the duty page.
            default :
               tab = 1;
            case 1 :
               activity.replaceFragment(new DutyFragment());
               break;
            case 2 :
               // Null gives the map no payload, unlike ShowDutyMapTask, which passes a JSON
               // object.
               activity.replaceFragment(new DutyMapFragment(null));
               break;
            case 3 :
               activity.replaceFragment(new ScheduleHistoryFragment());
               break;
            case 4 :
               activity.replaceFragment(new RosterHistoryFragment());
               break;
            case 5 :
               activity.fadeIn(activity.rosterLayout);
               // Called on each visit to tab 5, since the roster fragment is kept rather than
               // rebuilt.
               activity.rosterFragment.startRoster();
               break;
            case 6 :
               tab = 7;
            case 7 :
               activity.fadeIn(activity.ordersLayout);
               activity.ordersFragment.reloadOrders();
               break;
            case 8 :
               activity.replaceFragment(new OrderSummaryFragment());
               break;
            case 9 :
               tab = 11;
            case 11 :
               activity.replaceFragment(new BankinFragment());
               break;
            case 10 :
               activity.replaceFragment(new CreditHistoryFragment());
               break;
            case 12 :
               activity.replaceFragment(new BankinHistoryFragment());
               break;
            case 13 :
               tab = 14;
            case 14 :
               activity.fadeIn(activity.problemLayout);
               // Null opens the problem page with no payload; ShowProblemTask and EditProblemTask
               // pass a JSON object to the same fragment.
               activity.problemFragment.show(null);
               break;
            case 15 :
               activity.replaceFragment(new ProblemHistoryFragment());
               break;
            case 16 :
               activity.replaceFragment(new ContactFragment());
               break;
         }
         // Runs after the switch, so the rewritten number is what gets saved: 9 saves 11, 0 saves
         // 1. The other Show tasks write 14 and 89 to 98 under this same key.
         Prefs.put(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
               "ZupuCr6j", tab);
         activity.closeDrawer();
      }
   }

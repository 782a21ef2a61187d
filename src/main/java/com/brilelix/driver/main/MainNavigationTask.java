package com.brilelix.driver.main;

import com.brilelix.driver.main.home.HomeFragment;
import com.brilelix.driver.main.home.pending.PendingJobsFragment;
import com.brilelix.driver.main.home.active.ActiveJobsFragment;
import com.brilelix.driver.main.order.history.OrderListFragment;
import com.brilelix.driver.main.account.AccountFragment;
import com.brilelix.driver.main.account.credit.CreditListFragment;
import com.brilelix.driver.main.account.AccountInfoFragment;
import com.brilelix.driver.main.info.InfoFragment;
import com.brilelix.driver.main.info.notice.NoticeFragment;
import android.support.v4.a.a.a_2;

/**
 * Runnable that switches the main screen to one tab, saves that tab and closes the drawer.
 */
class MainNavigationTask implements Runnable
   {
      private final int tabIndex;
      final Act_Main activity;

      MainNavigationTask(final Act_Main act_main, final int i)
      {
         activity = act_main;
         tabIndex = i;
      }

      @Override
      public void run()
      {
         activity.hideAllFragments();
         // This is a copy so the saved value can differ from the requested index.
         int tab = tabIndex;
         // unknown tabs fall back to tab 1; tabs 6, 9 and 13 are shown and stored as 7, 11 and 14
         switch (tab) {
            // Falls through into case 1 on purpose, so an unknown tab shows the home screen and
            // saves 1.
            default :
               tab = 1;
            case 1 :
               activity.replaceFragment(new HomeFragment());
               break;
            case 2 :
               activity.replaceFragment(new DutyMapFragment(null));
               break;
            case 3 :
               activity.replaceFragment(new ActiveJobsFragment());
               break;
            case 4 :
               activity.replaceFragment(new PendingJobsFragment());
               break;
            case 5 :
               activity.fadeIn(activity.overlayLayout);
               activity.overlayPanel.refresh();
               break;
            // Cases 6, 9 and 13 have no break on purpose; adding one would skip the screen for the
            // remapped tab.
            case 6 :
               tab = 7;
            case 7 :
               activity.fadeIn(activity.sideLayout);
               activity.sidePanel.refresh();
               break;
            case 8 :
               activity.replaceFragment(new OrderListFragment());
               break;
            case 9 :
               tab = 11;
            case 11 :
               activity.replaceFragment(new AccountFragment());
               break;
            case 10 :
               activity.replaceFragment(new CreditListFragment());
               break;
            case 12 :
               activity.replaceFragment(new AccountInfoFragment());
               break;
            case 13 :
               tab = 14;
            case 14 :
               activity.fadeIn(activity.problemLayout);
               activity.problemFragment.show(null);
               break;
            case 15 :
               activity.replaceFragment(new InfoFragment());
               break;
            case 16 :
               activity.replaceFragment(new NoticeFragment());
               break;
         }
         // This saves the remapped tab, not tabIndex, so tabIndex 9 saves 11. The tasks that carry
         // a payload save other values under this same key.
         a_2.a(activity.context, a_2.b(activity.context, "rUQu4uth", "SharedPreference"),
               "ZupuCr6j", tab);
         activity.closeDrawer();
      }
   }

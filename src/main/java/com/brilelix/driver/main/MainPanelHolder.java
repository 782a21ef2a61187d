/*
 * Only keeps a reference to one DutyMapFragment and has no behaviour.
 */
package com.brilelix.driver.main;

final class MainPanelHolder {

    final DutyMapFragment panel;

    MainPanelHolder(DutyMapFragment panel) {
        this.panel = panel;
    }

}

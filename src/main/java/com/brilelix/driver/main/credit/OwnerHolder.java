/*
 * Holds a reference to one CreditFragment and nothing else.
 */
package com.brilelix.driver.main.credit;

final class OwnerHolder {

    final CreditFragment owner;

    OwnerHolder(CreditFragment creditfragment) {
        owner = creditfragment;
    }
}

/*
 * Hook that the photo popup calls when its delete button is tapped.
 */
package com.brilelix.driver.main;

public interface PhotoActionCallback {

    void delete();

}

/*
 * Callbacks for the outcome of a permission request, with denied permissions given as a list of
 * strings.
 */
package com.quateza.goticket.model.listener;

import java.util.List;

public interface PermissionListener {

    void onGranted();

    void onDenied(List<String> deniedList);

    void onShouldShowRationale(List<String> deniedList);
}

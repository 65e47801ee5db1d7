/*
 * Expands a comma-separated list of values into every ordering of it, by recursion.
 */
package com.quateza.goticket.untils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：规格组合。The chosen values "a,b,c" in every order ("a,b,c", "a,c,b", "b,a,c", ...), so the
 * choice is found whatever order a product's spec key lists them in.
 */
public class TreeRecursionUtils {

    public static List<String> getSpecificationsCombinationList(String sku) {
        List<String> result = new ArrayList<>();
        // split drops trailing empty fields, so "a,b," counts as two values. The list is copied
        // because Arrays.asList is fixed-size and cannot have items removed.
        permute(new ArrayList<>(Arrays.asList(sku.split(","))), "", result);
        return result;
    }

    /**
     * Each call tries every remaining value as the next one, on a fresh copy of the list. Siblings
     * never see each other's removals.
     */
    private static void permute(List<String> rest, String prefix, List<String> result) {
        if (rest.isEmpty()) {
            // Example: "a,b" yields "a,b" then "b,a". n values yield n! strings, so 5 values give
            // 120. Repeated values give repeated strings.
            result.add(prefix);
            return;
        }
        for (int i = 0; i < rest.size(); i++) {
            List<String> next = new ArrayList<>(rest);
            String value = next.remove(i);
            permute(next, prefix.isEmpty() ? value : prefix + "," + value, result);
        }
    }
}

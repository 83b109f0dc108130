/*
 * Tells whether a class can be loaded by name: true when Class.forName succeeds, false on
 * ClassNotFoundException; other errors still propagate.
 */
package com.meizu.comm.core;

public class ClassExistenceChecker {

    public static boolean isClassPresent(String className) {
        boolean result = false;
        try {
            Class checkedClass = Class.forName(className);
            if (checkedClass != null) {
                result = true;
            }
        } catch (ClassNotFoundException e) {}
        return result;
    }

}

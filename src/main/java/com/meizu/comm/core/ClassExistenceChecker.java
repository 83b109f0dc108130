package com.meizu.comm.core;

public class ClassExistenceChecker {

    /**
     * Returns false when the class cannot be loaded; other loading errors are not caught and still
     * propagate.
     */
    public static boolean isClassPresent(String class2Check) {
        boolean result = false;
        try {
            Class toBeChecked = Class.forName(class2Check);
            if (toBeChecked != null) {
                result = true;
            }
        } catch (ClassNotFoundException ignoredE) {}
        return result;
    }

}

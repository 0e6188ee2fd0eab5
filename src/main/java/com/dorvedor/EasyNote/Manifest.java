/*
 * Exposes one custom permission name as a string constant.
 */
package com.dorvedor.EasyNote;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.dorvedor.EasyNote.permission.C2D_MESSAGE";
    }
}

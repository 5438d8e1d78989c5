package com.ralnedex.jobsliberiareferrals;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE =
                "com.ralnedex.jobsliberiareferrals.permission.C2D_MESSAGE";
    }
}

/*
 * Numbers 155 int constants from 1 to 155 across nine nested classes, each class marking all its
 * members with one annotation type imported from package g. The ranges tile the span with no gap
 * and no repeat: AnnotationAttrIds 1 to 5, AnnotationStyleIds 6 to 17, AnnotationStringIds 18 to
 * 26, AnnotationMenuIds 27 to 47, AnnotationLayoutIds 48 to 95, AnnotationIdIds 96,
 * AnnotationDimenIds 97 to 107, AnnotationColorIds 108 to 150, AnnotationKeyIds 151 to 155.
 * Declaration order differs from numeric order, and within a class each value is the class's first
 * value plus the letter's position counted from zero.
 */
package app.res;

import g.ActionType;
import g.ErrorType;
import g.MediaType;
import g.ModeType;
import g.NetworkMonitor;
import g.PlayerState;
import g.ReportRecord;
import g.SourceType;
import g.StateType;

/**
 * Final and holding only nested classes; each static final int with a literal is inlined into
 * using classes at compile time, so an edited value needs those classes recompiled.
 */
public final class AnnotationIds {


    public static final class AnnotationStringIds {
        @MediaType
        public static final int a = 18;

        @MediaType
        public static final int b = 19;

        @MediaType
        public static final int c = 20;

        @MediaType
        public static final int d = 21;

        @MediaType
        public static final int e = 22;

        @MediaType
        public static final int f = 23;

        @MediaType
        public static final int g = 24;

        @MediaType
        public static final int h = 25;

        /**
         * i ends this range at 26; 27 starts AnnotationMenuIds.
         */
        @MediaType
        public static final int i = 26;
    }

    public static final class AnnotationStyleIds {
        @PlayerState
        public static final int a = 6;

        @PlayerState
        public static final int b = 7;

        @PlayerState
        public static final int c = 8;

        @PlayerState
        public static final int d = 9;

        @PlayerState
        public static final int e = 10;

        @PlayerState
        public static final int f = 11;

        @PlayerState
        public static final int g = 12;

        @PlayerState
        public static final int h = 13;

        @PlayerState
        public static final int i = 14;

        @PlayerState
        public static final int j = 15;

        @PlayerState
        public static final int k = 16;

        /**
         * l ends this range at 17; 18 starts AnnotationStringIds.
         */
        @PlayerState
        public static final int l = 17;
    }


    public static final class AnnotationAttrIds {
        @ModeType
        public static final int a = 1;

        @ModeType
        public static final int b = 2;

        @ModeType
        public static final int c = 3;

        @ModeType
        public static final int d = 4;

        /**
         * e is 5; 6 starts AnnotationStyleIds.
         */
        @ModeType
        public static final int e = 5;
    }

    public static final class AnnotationMenuIds {
        @ReportRecord
        public static final int a = 27;

        @ReportRecord
        public static final int b = 28;

        @ReportRecord
        public static final int c = 29;

        @ReportRecord
        public static final int d = 30;

        @ReportRecord
        public static final int e = 31;

        @ReportRecord
        public static final int f = 32;

        @ReportRecord
        public static final int g = 33;

        @ReportRecord
        public static final int h = 34;

        @ReportRecord
        public static final int i = 35;

        @ReportRecord
        public static final int j = 36;

        @ReportRecord
        public static final int k = 37;

        @ReportRecord
        public static final int l = 38;

        @ReportRecord
        public static final int m = 39;

        @ReportRecord
        public static final int n = 40;

        @ReportRecord
        public static final int o = 41;

        @ReportRecord
        public static final int p = 42;

        @ReportRecord
        public static final int q = 43;

        @ReportRecord
        public static final int r = 44;

        @ReportRecord
        public static final int s = 45;

        @ReportRecord
        public static final int t = 46;

        /**
         * u ends this range at 47; 48 starts AnnotationLayoutIds.
         */
        @ReportRecord
        public static final int u = 47;
    }

    public static final class AnnotationLayoutIds {
        @SourceType
        public static final int a = 48;

        @SourceType
        public static final int b = 49;

        @SourceType
        public static final int c = 50;

        @SourceType
        public static final int d = 51;

        @SourceType
        public static final int e = 52;

        @SourceType
        public static final int f = 53;

        @SourceType
        public static final int g = 54;

        @SourceType
        public static final int h = 55;

        @SourceType
        public static final int i = 56;

        @SourceType
        public static final int j = 57;

        @SourceType
        public static final int k = 58;

        @SourceType
        public static final int l = 59;

        @SourceType
        public static final int m = 60;

        @SourceType
        public static final int n = 61;

        @SourceType
        public static final int o = 62;

        @SourceType
        public static final int p = 63;

        @SourceType
        public static final int q = 64;

        @SourceType
        public static final int r = 65;

        @SourceType
        public static final int s = 66;

        @SourceType
        public static final int t = 67;

        @SourceType
        public static final int u = 68;

        @SourceType
        public static final int v = 69;

        @SourceType
        public static final int w = 70;

        @SourceType
        public static final int x = 71;

        @SourceType
        public static final int y = 72;

        @SourceType
        public static final int z = 73;

        /**
         * Capitals follow the 26 lowercase letters: A is position 27, so 48 + 26 = 74.
         */
        @SourceType
        public static final int A = 74;

        @SourceType
        public static final int B = 75;

        @SourceType
        public static final int C = 76;

        @SourceType
        public static final int D = 77;

        @SourceType
        public static final int E = 78;

        @SourceType
        public static final int F = 79;

        @SourceType
        public static final int G = 80;

        @SourceType
        public static final int H = 81;

        @SourceType
        public static final int I = 82;

        @SourceType
        public static final int J = 83;

        @SourceType
        public static final int K = 84;

        @SourceType
        public static final int L = 85;

        @SourceType
        public static final int M = 86;

        @SourceType
        public static final int N = 87;

        @SourceType
        public static final int O = 88;

        @SourceType
        public static final int P = 89;

        @SourceType
        public static final int Q = 90;

        @SourceType
        public static final int R = 91;

        @SourceType
        public static final int S = 92;

        @SourceType
        public static final int T = 93;

        @SourceType
        public static final int U = 94;

        /**
         * V closes the range at 95; 96 belongs to AnnotationIdIds.
         */
        @SourceType
        public static final int V = 95;

    }

    public static final class AnnotationIdIds {
        @ErrorType
        public static final int a = 96;
    }

    public static final class AnnotationDimenIds {
        @NetworkMonitor
        public static final int a = 97;

        @NetworkMonitor
        public static final int b = 98;

        @NetworkMonitor
        public static final int c = 99;

        @NetworkMonitor
        public static final int d = 100;

        @NetworkMonitor
        public static final int e = 101;

        @NetworkMonitor
        public static final int f = 102;

        @NetworkMonitor
        public static final int g = 103;

        @NetworkMonitor
        public static final int h = 104;

        @NetworkMonitor
        public static final int i = 105;

        @NetworkMonitor
        public static final int j = 106;

        /**
         * k ends this range at 107; 108 starts AnnotationColorIds.
         */
        @NetworkMonitor
        public static final int k = 107;
    }

    public static final class AnnotationColorIds {
        @ActionType
        public static final int a = 108;

        @ActionType
        public static final int b = 109;

        @ActionType
        public static final int c = 110;

        @ActionType
        public static final int d = 111;

        @ActionType
        public static final int e = 112;

        @ActionType
        public static final int f = 113;

        @ActionType
        public static final int g = 114;

        @ActionType
        public static final int h = 115;

        @ActionType
        public static final int i = 116;

        @ActionType
        public static final int j = 117;

        @ActionType
        public static final int k = 118;

        @ActionType
        public static final int l = 119;

        @ActionType
        public static final int m = 120;

        @ActionType
        public static final int n = 121;

        @ActionType
        public static final int o = 122;

        @ActionType
        public static final int p = 123;

        @ActionType
        public static final int q = 124;

        @ActionType
        public static final int r = 125;

        @ActionType
        public static final int s = 126;

        @ActionType
        public static final int t = 127;

        @ActionType
        public static final int u = 128;

        @ActionType
        public static final int v = 129;

        @ActionType
        public static final int w = 130;

        @ActionType
        public static final int x = 131;

        @ActionType
        public static final int y = 132;

        @ActionType
        public static final int z = 133;

        /**
         * Continues from z at 133, so A is 134.
         */
        @ActionType
        public static final int A = 134;

        @ActionType
        public static final int B = 135;

        @ActionType
        public static final int C = 136;

        @ActionType
        public static final int D = 137;

        @ActionType
        public static final int E = 138;

        @ActionType
        public static final int F = 139;

        @ActionType
        public static final int G = 140;

        @ActionType
        public static final int H = 141;

        @ActionType
        public static final int I = 142;

        @ActionType
        public static final int J = 143;

        @ActionType
        public static final int K = 144;

        @ActionType
        public static final int L = 145;

        @ActionType
        public static final int M = 146;

        @ActionType
        public static final int N = 147;

        @ActionType
        public static final int O = 148;

        @ActionType
        public static final int P = 149;

        /**
         * Q ends this range at 150; 151 starts AnnotationKeyIds.
         */
        @ActionType
        public static final int Q = 150;
    }

    public static final class AnnotationKeyIds {
        @StateType
        public static final int a = 151;

        @StateType
        public static final int b = 152;

        @StateType
        public static final int c = 153;

        @StateType
        public static final int d = 154;

        /**
         * e holds 155, the highest value, equal to the total number of constants because the
         * ranges start at 1 without gaps.
         */
        @StateType
        public static final int e = 155;
    }
}

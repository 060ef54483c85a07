// Stands in for Yoga's native layout engine (com.facebook.yoga:yoga 1.19.0 serves its renderer only as Android .so
// files, none for this JVM; the build leaves the served YogaNative class out). The static methods that
// YogaConfigJNIBase / YogaNodeJNIBase call for Litho, in plain Java, loading no native library: a single-line flex
// layout (no wrap, baseline or layout cache). Configs and nodes are kept under the fake pointers handed out here;
// the results go to each Java node's `arr`: flags, width, height, left, top, direction, then margin, padding and
// border (left, top, right, bottom), which is all YogaNodeJNIBase reads back.
package com.facebook.yoga;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class YogaNative {
  private static final float NAN = Float.NaN;
  private static final int UNDEFINED = 0, EXACTLY = 1, AT_MOST = 2; // YogaMeasureMode; axes: 0 horizontal, 1 vertical
  private static final long UNDEF = raw(NAN, 0), AUTO = raw(NAN, 3); // YogaValue as a long: unit << 32 | value bits
  private static final Map<Long, Object> HEAP = new ConcurrentHashMap<>(); // freed from finalizer threads
  private static final AtomicLong NEXT = new AtomicLong();
  private static final Field ARR;

  static {
    try {
      ARR = YogaNodeJNIBase.class.getDeclaredField("arr");
      ARR.setAccessible(true);
    } catch (NoSuchFieldException e) {
      throw new IllegalStateException(e);
    }
  }

  private static final class Config {
    boolean web;
  }

  private static final class Node {
    final boolean web;
    final List<Node> kids = new ArrayList<>();
    boolean measured;
    YogaNodeJNIBase java;
    int dir, flexDir, justify, alignItems = 4, alignSelf, alignContent, posType = 1;
    float flex = NAN, grow = NAN, shrink = NAN, ratio = NAN;
    long basis = AUTO;
    final long[] dims = {AUTO, AUTO, UNDEF, UNDEF, UNDEF, UNDEF}; // width, height, min w/h, max w/h
    final long[][] edges = new long[4][9]; // margin, padding, border, position; by YogaEdge
    // layout: direction; margin, padding, border by side (left, top, right, bottom); size and position by axis
    int ldir;
    final float[] m = new float[4], p = new float[4], b = new float[4], size = new float[2], pos = new float[2];
    float fb, fm; // flex basis and main size while the owner lays out

    Node(boolean web) {
      this.web = web;
      flexDir = web ? 2 : 0;
      alignContent = web ? 4 : 1;
      for (long[] e : edges) Arrays.fill(e, UNDEF);
    }
  }

  private static long raw(float v, int unit) { return (long) unit << 32 | Float.floatToRawIntBits(v) & 0xffffffffL; }
  private static long val(float v, int unit) { return Float.isNaN(v) ? UNDEF : raw(v, unit); }
  private static int unit(long v) { return (int) (v >> 32); }
  private static float resolve(long v, float owner) {
    float f = Float.intBitsToFloat((int) v);
    return unit(v) == 1 ? f : unit(v) == 2 ? f * owner / 100 : NAN;
  }
  private static float or0(float v) { return Float.isNaN(v) ? 0 : v; }
  private static long put(Object o) { long p = NEXT.incrementAndGet(); HEAP.put(p, o); return p; }
  private static Node n(long p) { return (Node) HEAP.get(p); }

  static long jni_YGConfigNewJNI() { return put(new Config()); }
  static void jni_YGConfigFreeJNI(long p) { HEAP.remove(p); }
  static void jni_YGConfigSetUseWebDefaultsJNI(long p, boolean v) { ((Config) HEAP.get(p)).web = v; }
  static long jni_YGNodeNewWithConfigJNI(long c) { return put(new Node(((Config) HEAP.get(c)).web)); }
  static void jni_YGNodeFreeJNI(long p) { HEAP.remove(p); }
  static void jni_YGNodeInsertChildJNI(long p, long c, int i) { n(p).kids.add(i, n(c)); }
  static void jni_YGNodeSetHasMeasureFuncJNI(long p, boolean v) { n(p).measured = v; }
  static void jni_YGNodeSetHasBaselineFuncJNI(long p, boolean v) {} // no baseline alignment here
  static void jni_YGNodeSetIsReferenceBaselineJNI(long p, boolean v) {}
  static void jni_YGNodeStyleSetFlexWrapJNI(long p, int v) {} // single-line layout: no wrapping

  static int jni_YGNodeStyleGetDirectionJNI(long p) { return n(p).dir; }
  static void jni_YGNodeStyleSetDirectionJNI(long p, int v) { n(p).dir = v; }
  static int jni_YGNodeStyleGetFlexDirectionJNI(long p) { return n(p).flexDir; }
  static void jni_YGNodeStyleSetFlexDirectionJNI(long p, int v) { n(p).flexDir = v; }
  static int jni_YGNodeStyleGetJustifyContentJNI(long p) { return n(p).justify; }
  static void jni_YGNodeStyleSetJustifyContentJNI(long p, int v) { n(p).justify = v; }
  static int jni_YGNodeStyleGetAlignItemsJNI(long p) { return n(p).alignItems; }
  static void jni_YGNodeStyleSetAlignItemsJNI(long p, int v) { n(p).alignItems = v; }
  static int jni_YGNodeStyleGetAlignSelfJNI(long p) { return n(p).alignSelf; }
  static void jni_YGNodeStyleSetAlignSelfJNI(long p, int v) { n(p).alignSelf = v; }
  static int jni_YGNodeStyleGetAlignContentJNI(long p) { return n(p).alignContent; }
  static void jni_YGNodeStyleSetAlignContentJNI(long p, int v) { n(p).alignContent = v; }
  static int jni_YGNodeStyleGetPositionTypeJNI(long p) { return n(p).posType; }
  static void jni_YGNodeStyleSetPositionTypeJNI(long p, int v) { n(p).posType = v; }
  static void jni_YGNodeStyleSetFlexJNI(long p, float v) { n(p).flex = v; }
  static float jni_YGNodeStyleGetFlexGrowJNI(long p) { return or0(n(p).grow); }
  static void jni_YGNodeStyleSetFlexGrowJNI(long p, float v) { n(p).grow = v; }
  static float jni_YGNodeStyleGetFlexShrinkJNI(long p) {
    Node n = n(p);
    return Float.isNaN(n.shrink) ? (n.web ? 1 : 0) : n.shrink;
  }
  static void jni_YGNodeStyleSetFlexShrinkJNI(long p, float v) { n(p).shrink = v; }
  static long jni_YGNodeStyleGetFlexBasisJNI(long p) { return n(p).basis; }
  static void jni_YGNodeStyleSetFlexBasisJNI(long p, float v) { n(p).basis = val(v, 1); }
  static void jni_YGNodeStyleSetFlexBasisPercentJNI(long p, float v) { n(p).basis = val(v, 2); }
  static void jni_YGNodeStyleSetFlexBasisAutoJNI(long p) { n(p).basis = AUTO; }
  static float jni_YGNodeStyleGetAspectRatioJNI(long p) { return n(p).ratio; }
  static void jni_YGNodeStyleSetAspectRatioJNI(long p, float v) { n(p).ratio = v; }

  static long jni_YGNodeStyleGetMarginJNI(long p, int e) { return n(p).edges[0][e]; }
  static void jni_YGNodeStyleSetMarginJNI(long p, int e, float v) { n(p).edges[0][e] = val(v, 1); }
  static void jni_YGNodeStyleSetMarginPercentJNI(long p, int e, float v) { n(p).edges[0][e] = val(v, 2); }
  static void jni_YGNodeStyleSetMarginAutoJNI(long p, int e) { n(p).edges[0][e] = AUTO; } // laid out as 0
  static long jni_YGNodeStyleGetPaddingJNI(long p, int e) { return n(p).edges[1][e]; }
  static void jni_YGNodeStyleSetPaddingJNI(long p, int e, float v) { n(p).edges[1][e] = val(v, 1); }
  static void jni_YGNodeStyleSetPaddingPercentJNI(long p, int e, float v) { n(p).edges[1][e] = val(v, 2); }
  static float jni_YGNodeStyleGetBorderJNI(long p, int e) { return Float.intBitsToFloat((int) n(p).edges[2][e]); }
  static void jni_YGNodeStyleSetBorderJNI(long p, int e, float v) { n(p).edges[2][e] = val(v, 1); }
  static long jni_YGNodeStyleGetPositionJNI(long p, int e) { return n(p).edges[3][e]; }
  static void jni_YGNodeStyleSetPositionJNI(long p, int e, float v) { n(p).edges[3][e] = val(v, 1); }
  static void jni_YGNodeStyleSetPositionPercentJNI(long p, int e, float v) { n(p).edges[3][e] = val(v, 2); }

  static long jni_YGNodeStyleGetWidthJNI(long p) { return n(p).dims[0]; }
  static void jni_YGNodeStyleSetWidthJNI(long p, float v) { n(p).dims[0] = val(v, 1); }
  static void jni_YGNodeStyleSetWidthPercentJNI(long p, float v) { n(p).dims[0] = val(v, 2); }
  static void jni_YGNodeStyleSetWidthAutoJNI(long p) { n(p).dims[0] = AUTO; }
  static long jni_YGNodeStyleGetHeightJNI(long p) { return n(p).dims[1]; }
  static void jni_YGNodeStyleSetHeightJNI(long p, float v) { n(p).dims[1] = val(v, 1); }
  static void jni_YGNodeStyleSetHeightPercentJNI(long p, float v) { n(p).dims[1] = val(v, 2); }
  static void jni_YGNodeStyleSetHeightAutoJNI(long p) { n(p).dims[1] = AUTO; }
  static long jni_YGNodeStyleGetMinWidthJNI(long p) { return n(p).dims[2]; }
  static void jni_YGNodeStyleSetMinWidthJNI(long p, float v) { n(p).dims[2] = val(v, 1); }
  static void jni_YGNodeStyleSetMinWidthPercentJNI(long p, float v) { n(p).dims[2] = val(v, 2); }
  static long jni_YGNodeStyleGetMinHeightJNI(long p) { return n(p).dims[3]; }
  static void jni_YGNodeStyleSetMinHeightJNI(long p, float v) { n(p).dims[3] = val(v, 1); }
  static void jni_YGNodeStyleSetMinHeightPercentJNI(long p, float v) { n(p).dims[3] = val(v, 2); }
  static long jni_YGNodeStyleGetMaxWidthJNI(long p) { return n(p).dims[4]; }
  static void jni_YGNodeStyleSetMaxWidthJNI(long p, float v) { n(p).dims[4] = val(v, 1); }
  static void jni_YGNodeStyleSetMaxWidthPercentJNI(long p, float v) { n(p).dims[4] = val(v, 2); }
  static long jni_YGNodeStyleGetMaxHeightJNI(long p) { return n(p).dims[5]; }
  static void jni_YGNodeStyleSetMaxHeightJNI(long p, float v) { n(p).dims[5] = val(v, 1); }
  static void jni_YGNodeStyleSetMaxHeightPercentJNI(long p, float v) { n(p).dims[5] = val(v, 2); }

  // The root takes its style size, else its max size as a bound, else the owner's size.
  static void jni_YGNodeCalculateLayoutJNI(long p, float w, float h, long[] ptrs, YogaNodeJNIBase[] nodes) {
    for (int i = 0; i < ptrs.length; i++) n(ptrs[i]).java = nodes[i];
    Node r = n(p);
    float[] owner = {w, h}, av = new float[2];
    int[] mode = new int[2];
    prep(r, 1, w);
    for (int a = 0; a < 2; a++) {
      boolean styled = !Float.isNaN(resolve(r.dims[a], owner[a])) || !Float.isNaN(resolve(r.dims[4 + a], owner[a]));
      av[a] = styled ? NAN : owner[a] - margins(r, a);
      mode[a] = Float.isNaN(av[a]) ? UNDEFINED : EXACTLY;
    }
    layout(r, av, mode, owner, true);
    for (int a = 0; a < 2; a++) r.pos[a] = r.m[a] + offset(r, a, owner[a]);
    write(r, 0, 0);
  }

  // Resolves n's direction (inherited when unset) and its margin, padding and border (percentages of the owner's width).
  private static void prep(Node n, int ownerDir, float ownerW) {
    n.ldir = n.dir == 0 ? ownerDir : n.dir;
    for (int s = 0; s < 4; s++) {
      n.m[s] = or0(edge(n, 0, s, ownerW));
      n.p[s] = or0(edge(n, 1, s, ownerW));
      n.b[s] = or0(edge(n, 2, s, ownerW));
    }
  }

  // The value of edges[k] for side s: start / end (by direction) first, then the side, horizontal / vertical, all.
  private static float edge(Node n, int k, int s, float owner) {
    boolean rtl = n.ldir == 2;
    int[] order = s == 0 ? new int[] {rtl ? 5 : 4, 0, 6, 8} : s == 2 ? new int[] {rtl ? 4 : 5, 2, 6, 8} : new int[] {s, 7, 8};
    for (int e : order) if (unit(n.edges[k][e]) != 0) return resolve(n.edges[k][e], owner);
    return NAN;
  }

  private static float offset(Node n, int a, float owner) { // relative position along axis a
    float lead = edge(n, 3, a, owner), trail = edge(n, 3, a + 2, owner);
    return !Float.isNaN(lead) ? lead : !Float.isNaN(trail) ? -trail : 0;
  }

  private static float pb(Node n, int a) { return n.p[a] + n.p[a + 2] + n.b[a] + n.b[a + 2]; }
  private static float margins(Node n, int a) { return n.m[a] + n.m[a + 2]; }

  private static float bound(Node n, int a, float v, float owner) {
    float min = resolve(n.dims[2 + a], owner), max = resolve(n.dims[4 + a], owner), pb = pb(n, a);
    if (v > max) v = max;
    if (v < min) v = min;
    return v < pb ? pb : v;
  }

  private static float grow(Node c) { return !Float.isNaN(c.grow) ? c.grow : c.flex > 0 ? c.flex : 0; }
  private static float shrink(Node c) {
    return !Float.isNaN(c.shrink) ? c.shrink : c.web ? 1 : c.flex < 0 ? -c.flex : 0;
  }
  private static long basis(Node c) {
    return unit(c.basis) == 1 || unit(c.basis) == 2 || !(c.flex > 0) || c.web ? c.basis : raw(0, 1);
  }

  private static boolean stretched(Node n, Node c, int cross, float[] in) {
    return (c.alignSelf == 0 ? n.alignItems : c.alignSelf) == 4 && Float.isNaN(resolve(c.dims[cross], in[cross]));
  }

  // Lays c out with its main and cross sizes given exactly, or where NaN at most the owner's inner space less margins.
  private static void place(Node c, int main, float ms, float cs, float[] in, boolean lay) {
    float[] av = new float[2];
    int[] mode = new int[2];
    av[main] = ms;
    av[1 - main] = cs;
    for (int a = 0; a < 2; a++) {
      mode[a] = Float.isNaN(av[a]) ? AT_MOST : EXACTLY;
      if (mode[a] == AT_MOST) av[a] = in[a] - margins(c, a);
      if (Float.isNaN(av[a])) mode[a] = UNDEFINED;
    }
    layout(c, av, mode, in, lay);
  }

  // Sizes n (its border box) in the space av, with a measure mode per axis (av is NaN where undefined); when lay is
  // set, also places its children (positions relative to n).
  private static void layout(Node n, float[] av, int[] mode, float[] owner, boolean lay) {
    float[] pb = {pb(n, 0), pb(n, 1)};
    for (int a = 0; a < 2; a++) {
      float style = resolve(n.dims[a], owner[a]), max = resolve(n.dims[4 + a], owner[a]);
      if (mode[a] == EXACTLY) continue;
      if (!Float.isNaN(style)) {
        av[a] = style;
        mode[a] = EXACTLY;
      } else if (!Float.isNaN(max) && !(av[a] <= max)) {
        av[a] = max;
        mode[a] = AT_MOST;
      }
    }
    if (!Float.isNaN(n.ratio) && (mode[0] == EXACTLY) != (mode[1] == EXACTLY)) {
      int a = mode[0] == EXACTLY ? 1 : 0;
      av[a] = a == 1 ? av[0] / n.ratio : av[1] * n.ratio;
      mode[a] = EXACTLY;
    }
    if (n.measured) { // a leaf measured by its Java measure function, as Yoga does, unless both sides are exact
      if (mode[0] != EXACTLY || mode[1] != EXACTLY) {
        long r = n.java.measure(av[0] - pb[0], mode[0], av[1] - pb[1], mode[1]);
        float[] got = {Float.intBitsToFloat((int) (r >> 32)), Float.intBitsToFloat((int) r)};
        for (int a = 0; a < 2; a++) if (mode[a] != EXACTLY) av[a] = got[a] + pb[a];
      }
      for (int a = 0; a < 2; a++) n.size[a] = bound(n, a, av[a], owner[a]);
      return;
    }
    int main = n.flexDir >= 2 ? 0 : 1, cross = 1 - main;
    float[] in = {av[0] - pb[0], av[1] - pb[1]};
    List<Node> flow = new ArrayList<>(), abs = new ArrayList<>();
    float used = 0, grow = 0, shrink = 0;
    for (Node c : n.kids) { // flex basis: the set basis, else the main size, else the measured content
      prep(c, n.ldir, in[0]);
      if (c.posType == 2) {
        abs.add(c);
        continue;
      }
      flow.add(c);
      c.fb = resolve(basis(c), in[main]);
      if (Float.isNaN(c.fb)) c.fb = resolve(c.dims[main], in[main]);
      if (Float.isNaN(c.fb)) {
        boolean fill = stretched(n, c, cross, in) && mode[cross] == EXACTLY;
        place(c, main, NAN, fill ? in[cross] - margins(c, cross) : NAN, in, false);
        c.fb = c.size[main];
      }
      c.fb = Math.max(c.fb, pb(c, main));
      used += c.fb + margins(c, main);
      grow += grow(c);
      shrink += shrink(c) * c.fb;
    }
    float free = mode[main] == UNDEFINED || mode[main] == AT_MOST && grow == 0 && used < in[main] ? 0 : in[main] - used;
    float[] content = new float[2];
    for (Node c : flow) { // grow or shrink on the main axis, then size the cross axis
      float f = free > 0 && grow > 0 ? free * grow(c) / grow : free < 0 && shrink > 0 ? free * shrink(c) * c.fb / shrink : 0;
      c.fm = bound(c, main, c.fb + f, in[main]);
      content[main] += c.fm + margins(c, main);
      if (stretched(n, c, cross, in) && mode[cross] == EXACTLY) {
        c.size[cross] = bound(c, cross, in[cross] - margins(c, cross), in[cross]);
      } else {
        place(c, main, c.fm, NAN, in, false);
      }
      content[cross] = Math.max(content[cross], c.size[cross] + margins(c, cross));
    }
    for (int a = 0; a < 2; a++) {
      float fit = content[a] + pb[a];
      n.size[a] = bound(n, a, mode[a] == EXACTLY ? av[a] : mode[a] == AT_MOST ? Math.min(av[a], fit) : fit, owner[a]);
    }
    if (!lay) return;
    float[] inner = {n.size[0] - pb[0], n.size[1] - pb[1]};
    boolean rtl = n.ldir == 2, rev = (n.flexDir & 1) == 1 ^ (main == 0 && rtl), crev = cross == 0 && rtl;
    float left = inner[main] - content[main], lead = 0, between = 0;
    int k = flow.size();
    switch (n.justify) {
      case 1: lead = left / 2; break; // center
      case 2: lead = left; break; // flex end
      case 3: between = k > 1 ? Math.max(left, 0) / (k - 1) : 0; break; // space between
      case 4: between = Math.max(left, 0) / k; lead = between / 2; break; // space around
      case 5: between = Math.max(left, 0) / (k + 1); lead = between; break; // space evenly
      default: break;
    }
    int ls = main + (rev ? 2 : 0), lc = cross + (crev ? 2 : 0); // the sides the children start from
    for (Node c : flow) {
      float cs = stretched(n, c, cross, in) ? bound(c, cross, inner[cross] - margins(c, cross), in[cross]) : c.size[cross];
      place(c, main, c.fm, cs, in, true);
      float o = n.p[ls] + n.b[ls] + lead + c.m[ls];
      c.pos[main] = rev ? n.size[main] - o - c.size[main] : o;
      // Every alignment except center (2), flex end (3) and stretch starts the child at the cross
      // start here, baseline (5) included; Yoga aligns baseline children by their baselines.
      int align = c.alignSelf == 0 ? n.alignItems : c.alignSelf;
      float space = inner[cross] - c.size[cross] - margins(c, cross);
      float oc = n.p[lc] + n.b[lc] + c.m[lc] + (align == 2 ? space / 2 : align == 3 ? space : 0);
      c.pos[cross] = crev ? n.size[cross] - oc - c.size[cross] : oc;
      for (int a = 0; a < 2; a++) c.pos[a] += offset(c, a, in[a]);
      lead += c.size[main] + margins(c, main) + between;
    }
    for (Node c : abs) { // absolute: sized by its style or by both insets, placed by its insets from n's border
      float[] cav = new float[2], ins = new float[4];
      int[] cm = new int[2];
      for (int a = 0; a < 2; a++) {
        ins[a] = edge(c, 3, a, inner[a]);
        ins[a + 2] = edge(c, 3, a + 2, inner[a]);
        boolean styled = !Float.isNaN(resolve(c.dims[a], inner[a]));
        cav[a] = styled ? NAN : n.size[a] - n.b[a] - n.b[a + 2] - ins[a] - ins[a + 2] - margins(c, a);
        cm[a] = Float.isNaN(cav[a]) ? UNDEFINED : EXACTLY;
      }
      if (cm[0] == UNDEFINED) {
        cav[0] = inner[0] - margins(c, 0);
        cm[0] = AT_MOST;
      }
      layout(c, cav, cm, inner, true);
      for (int a = 0; a < 2; a++) {
        // On an axis with no inset the child sits at n's padding start; Yoga would centre it or
        // move it to the end according to n's justify or align setting.
        c.pos[a] = !Float.isNaN(ins[a]) ? n.b[a] + ins[a] + c.m[a]
            : !Float.isNaN(ins[a + 2]) ? n.size[a] - n.b[a + 2] - ins[a + 2] - c.m[a + 2] - c.size[a] : n.p[a] + n.b[a] + c.m[a];
      }
    }
  }

  // Writes the layout into each Java node's arr, rounded to whole pixels (sizes from the rounded absolute edges).
  private static void write(Node n, float absX, float absY) {
    float x = absX + n.pos[0], y = absY + n.pos[1];
    float[] arr = new float[18];
    arr[0] = 1 | 2 | 4 | 16; // margin, padding and border present; a new layout
    arr[1] = Math.round(x + n.size[0]) - Math.round(x);
    arr[2] = Math.round(y + n.size[1]) - Math.round(y);
    arr[3] = Math.round(n.pos[0]);
    arr[4] = Math.round(n.pos[1]);
    arr[5] = n.ldir;
    for (int s = 0; s < 4; s++) {
      arr[6 + s] = n.m[s];
      arr[10 + s] = n.p[s];
      arr[14 + s] = n.b[s];
    }
    try {
      ARR.set(n.java, arr);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    for (Node c : n.kids) write(c, x, y);
  }
}

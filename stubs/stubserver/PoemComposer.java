// Stand-in for the app maker's API (can't be had here): composes acrostic poems for real from the
// small bundled corpus poems.txt (own lines, "<rhyme group>\t<line>"), deterministically from the inputs.
package stubserver;

import java.util.*;

final class PoemComposer {
    private static final Map<String, List<String>> CORPUS = new TreeMap<>();

    static {
        for (String[] r : StubServers.table("poems.txt"))
            CORPUS.computeIfAbsent(r[0].trim(), k -> new ArrayList<>()).add(r[1].trim());
    }

    private PoemComposer() {}

    /**
     * One line per character of name, each `length` long with that character at the place mode names
     * (1 head, 2 tail, 3 middle, 4 one later each line, 5 one earlier each line); yayun 1 = even lines
     * (2,4,6) share a rhyme group, 2 = all lines do, 3 = any lines. Null for bad parameters.
     */
    static List<String> compose(String name, int mode, int length, int yayun) {
        int[] chars = name == null ? new int[0] : name.trim().codePoints().toArray();
        if (chars.length == 0 || chars.length > 7 || (length != 5 && length != 7)
                || mode < 1 || mode > 5 || yayun < 1 || yayun > 3) return null;
        List<List<String>> groups = new ArrayList<>();
        List<String> any = new ArrayList<>();
        for (List<String> g : CORPUS.values()) {
            List<String> fit = new ArrayList<>();
            for (String l : g) if (l.codePointCount(0, l.length()) == length) fit.add(l);
            if (!fit.isEmpty()) groups.add(fit);
            any.addAll(fit);
        }
        if (groups.isEmpty()) return null;
        Random rnd = new Random(name.trim().hashCode() * 31L + mode * 100 + length * 10 + yayun);
        List<String> rhyme = groups.get(rnd.nextInt(groups.size()));
        Set<String> used = new HashSet<>();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < chars.length; i++) {
            List<String> pool = yayun == 2 || (yayun == 1 && i % 2 == 1) ? rhyme : any;
            int start = rnd.nextInt(pool.size());
            String line = pool.get(start);
            for (int j = 0; j < pool.size(); j++) {
                String c = pool.get((start + j) % pool.size());
                if (!used.contains(c)) {
                    line = c;
                    break;
                }
            }
            used.add(line);
            int pos = mode == 1 ? 0 : mode == 2 ? length - 1 : mode == 3 ? length / 2
                    : mode == 4 ? i % length : Math.floorMod(length - 1 - i, length);
            int[] cps = line.codePoints().toArray();
            cps[pos] = chars[i];
            out.add(new String(cps, 0, cps.length));
        }
        return out;
    }
}

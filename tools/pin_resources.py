#!/usr/bin/env python3
"""Rewrites src/main/res/values/public.xml (and ids.xml) from what res/ holds, pinning each resource to its
number in the committed R.java, so that aapt gives every resource the id the code was compiled with.
Run from the project root after adding resources: python3 tools/pin_resources.py"""
import os, re, sys

RES = "src/main/res"
R = "src/main/java/com/selrevio/flightbooking/R.java"

ids, cur = {}, None
for line in open(R, encoding="utf-8"):
    m = re.search(r"class (\w+)", line)
    if m:
        cur = m.group(1)
    m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
    if m and cur != "styleable":
        ids[(cur, m.group(1))] = int(m.group(2), 0)

have = set()
for d in sorted(os.listdir(RES)):
    t = d.split("-")[0]
    for f in sorted(os.listdir(os.path.join(RES, d))):
        path = os.path.join(RES, d, f)
        if t == "values":
            if f in ("public.xml", "ids.xml"):
                continue
            text = open(path, encoding="utf-8").read()
            for tag, name in re.findall(r"<(string|color|dimen|style|string-array|integer-array|array|attr)\s+name=\"([\w.]+)\"", text):
                t2 = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
                have.add((t2, name))
            for name in re.findall(r"<item\s+type=\"id\"\s+name=\"(\w+)\"", text):
                have.add(("id", name))
        else:
            have.add((t, f.split(".")[0]))
            if f.endswith(".xml"):
                for name in re.findall(r"@\+id/(\w+)", open(path, encoding="utf-8").read()):
                    have.add(("id", name))

idnames = sorted(n for t, n in have if t == "id")
with open(os.path.join(RES, "values", "ids.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for n in idnames:
        out.write('    <item type="id" name="%s" />\n' % n)
    out.write("</resources>\n")

missing = []
with open(os.path.join(RES, "values", "public.xml"), "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for t, n in sorted(have, key=lambda k: (ids.get(k, 0), k)):
        if (t, n) in ids:
            out.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (t, n, ids[(t, n)]))
        else:
            missing.append("%s/%s" % (t, n))
    out.write("</resources>\n")
if missing:
    print("not in R.java (unpinned):", " ".join(missing), file=sys.stderr)

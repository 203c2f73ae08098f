#!/usr/bin/env python3
"""Finds which files of src/main/java do not compile yet and writes build/left-out.txt.

Each line of the list is `path # reason` (path below src/main/java). The build copies
src/main/java less these files into target/build-src and compiles that.

  build/find-left-out.py          start from an empty list: every file goes in, and the
                                  files that fail (then the ones that need them) go out
  build/find-left-out.py --keep   start from the present list (faster; only adds files)

Lines whose reason starts with `keep:` (a twin, a library copy) stay as they are.
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "build", "left-out.txt")
SRC = os.path.join(ROOT, "src", "main", "java")
BUILD_SRC = os.path.join(ROOT, "target", "build-src")
ERR = re.compile(r"(?:file://)?(/\S+?\.(?:kt|java))(?::(\d+):(\d+)|:\[(\d+),(\d+)\])?:?\s+(.*)")


def read_list():
    entries = {}
    if os.path.exists(LIST):
        for line in open(LIST):
            line = line.rstrip("\n")
            if not line.strip():
                continue
            path, _, reason = line.partition(" # ")
            entries[path.strip()] = reason.strip()
    return entries


def write_list(entries):
    with open(LIST, "w") as f:
        for path in sorted(entries):
            f.write(f"{path} # {entries[path]}\n")


def compile_errors():
    out = subprocess.run(["mvn", "-o", "-B", "-q", "clean", "compile"], cwd=ROOT,
                         capture_output=True, text=True)
    if out.returncode == 0:
        return {}
    errors = {}
    for line in (out.stdout + out.stderr).splitlines():
        line = re.sub(r"^\[(ERROR|WARNING)\]\s*", "", line)
        if line.startswith("e: "):
            line = line[3:]
        crash = re.search(r"Somewhere in file (\S+?\.kt): (.*)", line)
        if crash:
            line = crash.group(1) + " the Kotlin compiler crashes on it: " + crash.group(2)
        m = ERR.match(line)
        if not m or not m.group(1).startswith(BUILD_SRC + "/"):
            continue
        rel = m.group(1)[len(BUILD_SRC) + 1:]
        if not os.path.exists(os.path.join(SRC, rel)):
            continue  # a stand-in in stubs/: mend it, do not leave it out
        msg = re.sub(r"\s+", " ", m.group(6)).strip()[:200]
        errors.setdefault(rel, msg)
    if not errors:
        sys.stdout.write(out.stdout[-5000:] + out.stderr[-5000:])
        sys.exit("the build fails, but not in a file of src/main/java (see above)")
    return errors


def main():
    old = {p: r for p, r in read_list().items() if os.path.exists(os.path.join(SRC, p))}
    entries = dict(old) if "--keep" in sys.argv else {p: r for p, r in old.items() if r.startswith("keep:")}
    round_ = 0
    while True:
        write_list(entries)
        round_ += 1
        errors = compile_errors()
        print(f"round {round_}: {len(errors)} more files fail", flush=True)
        if not errors:
            break
        entries.update(errors)
    write_list(entries)
    print(f"{len(entries)} files left out")


if __name__ == "__main__":
    main()

#!/usr/bin/env python3
"""Prepares the SDK module's build. Sources: copies src/main/java and the stand-ins in stubs/ into
one source tree. Resources: links the SDK's resources and those of every unzipped AAR with Debian's aapt2, as the Android
Gradle plugin would: R.java for the SDK's own R packages and for each library, a resource apk, and
the com/android/tools/test_config.properties through which Robolectric finds that apk.

usage: prepare.py ROOT_DIR AARS_DIR FRAMEWORK_JAR OUT_DIR OWN_PACKAGES(colon-separated)
"""
import os, re, shutil, subprocess, sys

root, aars, framework, out, own = sys.argv[1:6]
res, manifest, assets = (os.path.join(root, 'src', 'main', p) for p in ('res', 'AndroidManifest.xml', 'assets'))
MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>\s*', re.S)


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:  # a crash of aapt2 (signal) counts as a failure too
        sys.exit(f'aapt2 failed ({r.returncode}): {" ".join(cmd[:3])}\n{r.stdout}{r.stderr}')


def fixed_res(name, src):
    """Copy of an AAR's res with the two things aapt2 2.19 cannot take: material's <macro>s are
    inlined, and a layout's @android:drawable/ reference (which makes it crash) becomes transparent."""
    dst = os.path.join(out, 'libres', name)
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst)
    macros = {}
    for root, _, files in os.walk(dst):
        for f in filter(lambda f: f.endswith('.xml'), files):
            p = os.path.join(root, f)
            text = open(p, encoding='utf-8').read()
            if '<macro' in text:
                macros.update((m.group(1), m.group(2)) for m in MACRO.finditer(text))
                open(p, 'w', encoding='utf-8').write(MACRO.sub('', text))
    for root, _, files in os.walk(dst):
        for f in filter(lambda f: f.endswith('.xml'), files):
            p = os.path.join(root, f)
            text = open(p, encoding='utf-8').read()
            new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
            if os.path.basename(root).startswith('layout'):
                new = re.sub(r'@android:drawable/\w+', '@android:color/transparent', new)
            if new != text:
                open(p, 'w', encoding='utf-8').write(new)
    return dst


def compiled(name, src, zip_path):
    if not (os.path.exists(zip_path) and os.path.getmtime(zip_path) >= newest(src)):
        if name != 'app':
            src = fixed_res(name, src)
        run('aapt2', 'compile', '--dir', src, '-o', zip_path)
    return zip_path


def newest(d):
    return max([os.path.getmtime(os.path.join(r, f)) for r, _, fs in os.walk(d) for f in fs] + [os.path.getmtime(d)])


def copy_sources():
    dst = os.path.join(out, 'sdk-src')
    shutil.rmtree(dst, ignore_errors=True)
    for base in (os.path.join(root, 'src', 'main', 'java'), os.path.join(root, 'stubs')):
        for r, _, files in os.walk(base):
            for f in files:
                rel = os.path.relpath(os.path.join(r, f), base)
                if f.endswith(('.java', '.kt')):
                    os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
                    shutil.copy2(os.path.join(r, f), os.path.join(dst, rel))


copy_sources()
shutil.rmtree(os.path.join(out, 'classes'), ignore_errors=True)  # no class of a file left out survives
os.makedirs(os.path.join(out, 'compiled'), exist_ok=True)
overlays, packages = [], []
for name in sorted(os.listdir(aars)):
    lib = os.path.join(aars, name)
    if os.path.isdir(os.path.join(lib, 'res')) and any(fs for _, _, fs in os.walk(os.path.join(lib, 'res'))):
        overlays.append(compiled(name, os.path.join(lib, 'res'), os.path.join(out, 'compiled', name + '.zip')))
    rtxt = os.path.join(lib, 'R.txt')
    if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        packages.append(re.search(r'package="([^"]+)"', open(os.path.join(lib, 'AndroidManifest.xml')).read()).group(1))
if os.path.isdir(res) and os.listdir(res):
    overlays.append(compiled('app', res, os.path.join(out, 'compiled', 'app.zip')))

java_dir = os.path.join(out, 'generated-sources', 'r')
shutil.rmtree(java_dir, ignore_errors=True)
apk = os.path.join(out, 'resources.ap_')
cmd = ['aapt2', 'link', '-I', framework, '--manifest', manifest, '--auto-add-overlay', '--no-version-vectors',
       '--java', java_dir, '--extra-packages', ':'.join(own.split(':') + packages), '-o', apk]
if os.path.isdir(assets):
    cmd += ['-A', assets]
for o in overlays:
    cmd += ['-R', o]
run(*cmd)

cfg = os.path.join(out, 'test-config', 'com', 'android', 'tools')
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
    f.write(f'android_resource_apk={os.path.abspath(apk)}\n'
            f'android_merged_manifest={os.path.abspath(manifest)}\n')
print(f'aapt2: {len(overlays)} resource sets, R for {len(packages)} library packages and {own}')

"""Names the first-commit R class's attributes in the compiled layouts by that R class's numbers.

The first-commit androidx/coordinatorlayout/R.java gives CoordinatorLayout's attributes type byte 0x04;
Debian's aapt v1 must give attributes type 0x01 (public.xml keeps their entry numbers). CoordinatorLayout
reads its layout attributes by the R.java numbers, so the compiled XML files in the resource package name
those attributes by the same numbers.
    python3 attr_ids.py <R.java> <resources.ap_>
"""
import re
import struct
import sys
import zipfile

XML_RESOURCE_MAP = 0x0180


def attribute_ids(r_java):
    attrs = re.search(r'class attr \{(.*?)\}', open(r_java).read(), re.S).group(1)
    ids = {}
    for number in re.findall(r'int \w+ = (\d+);', attrs):
        number = int(number)
        ids[(number & 0xff00ffff) | 0x00010000] = number
    return ids


def rename(xml, ids):
    data = bytearray(xml)
    offset = struct.unpack_from('<H', data, 2)[0]
    while offset < len(data):
        kind, _, size = struct.unpack_from('<HHI', data, offset)
        if kind == XML_RESOURCE_MAP:
            for at in range(offset + 8, offset + size, 4):
                value = struct.unpack_from('<I', data, at)[0]
                if value in ids:
                    struct.pack_into('<I', data, at, ids[value])
        offset += size
    return bytes(data)


def main(r_java, apk):
    ids = attribute_ids(r_java)
    with zipfile.ZipFile(apk) as source:
        entries = [(info, source.read(info)) for info in source.infolist()]
    with zipfile.ZipFile(apk, 'w') as target:
        for info, content in entries:
            if info.filename.endswith('.xml') and content[:2] == b'\x03\x00':
                content = rename(content, ids)
            target.writestr(info, content)


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])

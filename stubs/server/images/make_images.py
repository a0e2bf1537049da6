# Makes the solid-colour PNG placeholders that the stand-in backend's seed data names
# (python3 make_images.py, run in this folder). One colour per file.
import struct, zlib

IMAGES = {
    # name: (width, height, colour)
    "banner_store": (640, 280, "E57373"), "banner_deal": (640, 280, "64B5F6"),
    "banner_card": (640, 280, "FFB74D"), "banner_web": (640, 280, "81C784"),
    "banner_cate": (640, 280, "BA68C8"), "banner_bill": (640, 280, "4DB6AC"), "banner_vip": (640, 280, "FFD54F"),
    "cate_food": (96, 96, "EF5350"), "cate_hotpot": (96, 96, "D84315"), "cate_fun": (96, 96, "AB47BC"),
    "cate_beauty": (96, 96, "EC407A"), "cate_hotel": (96, 96, "5C6BC0"), "cate_shop": (96, 96, "26A69A"),
    "cate_deal": (96, 96, "FFA726"), "cate_store": (96, 96, "8D6E63"), "cate_bill": (96, 96, "42A5F5"),
    "cate_card": (96, 96, "FFCA28"), "cate_all": (96, 96, "78909C"), "cate_web": (96, 96, "9CCC65"),
    "store_hotpot": (400, 240, "C62828"), "store_buffet": (400, 240, "0277BD"), "store_ktv": (400, 240, "6A1B9A"),
    "store_salon": (400, 240, "AD1457"), "store_cinema": (400, 240, "283593"), "store_noodle": (400, 240, "EF6C00"),
    "store_hotel": (400, 240, "00695C"), "store_western": (400, 240, "4E342E"), "store_mall": (400, 240, "2E7D32"),
    "album_hall": (300, 300, "FFCDD2"), "album_room": (300, 300, "F8BBD0"), "album_dish": (300, 300, "FFE0B2"),
    "album_front": (300, 300, "D7CCC8"), "album_ktv": (300, 300, "E1BEE7"), "album_lobby": (300, 300, "B2DFDB"),
    "card_gold": (320, 200, "C9A227"), "card_silver": (320, 200, "9E9E9E"), "card_buffet": (320, 200, "1E88E5"),
    "card_salon": (320, 200, "AD1457"), "card_noodle": (320, 200, "6D4C41"),
    "avatar_1": (120, 120, "4FC3F7"), "avatar_2": (120, 120, "AED581"), "avatar_3": (120, 120, "FFD54F"),
}
for n in range(1, 13):
    IMAGES["deal_%d" % n] = (400, 240, ["F44336", "E91E63", "9C27B0", "673AB7", "3F51B5", "2196F3",
                                        "009688", "4CAF50", "CDDC39", "FF9800", "795548", "607D8B"][n - 1])
IMAGES["deal_1b"] = (400, 240, "FF8A80")


def chunk(kind, data):
    return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)


for name, (w, h, colour) in IMAGES.items():
    row = b"\x00" + bytes.fromhex(colour) * w
    png = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0)) \
        + chunk(b"IDAT", zlib.compress(row * h, 9)) + chunk(b"IEND", b"")
    with open(name + ".png", "wb") as f:
        f.write(png)

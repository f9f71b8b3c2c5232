#!/usr/bin/env python3
"""Stand-in of the app's REST server (pfinder_smart menuService) for tests.

It serves, under /pfinder_smart/rest/menuService/, the endpoints that
com.drarolor.src.MenuListService calls, with the same paths, verbs and bodies.
Every reply is computed from the seed data (stubs/seed.json) and from what the
requests stored since the start (users and listings); all of
it lives in memory only, so each start begins from a fresh copy of the seed.
Replies are JSON lists keyed by the field names of the app's model classes, or
plain text where the app reads text. Pictures named in the data are served as
small generated PNGs under /pfinder_smart/img/.

Standard library only; it speaks HTTPS. Start: python3 stubs/server.py --port 8080
--cert CRT --key KEY [--host ADDR] [--seed FILE] [--today dd-MMM-yyyy] [--pidfile FILE]
[--no-parent-watch] [--verbose].
Stops on SIGTERM or Ctrl-C, and when the process that started it exits. See stubs/README.md.
"""

import argparse
import copy
import datetime
import errno
import json
import os
import re
import signal
import ssl
import struct
import sys
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlsplit

API = "/pfinder_smart/rest/menuService/"
IMG = "/pfinder_smart/img/"
MONTHS = ["jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"]
LISTING_KEYS = ["image", "img_namesd", "order_id", "cust_name", "ctrct_name", "address", "taluka_id",
                "village_id", "phone_no", "pin", "mobile_no", "mob_no2", "fax", "email_ids", "website",
                "sub_cat_id", "pack_id", "strt_date", "detail", "lat", "longi", "aTRUE", "pic_name",
                "district", "state"]


class BadRequest(Exception):
    pass


# ---------------------------------------------------------------------------------------------
# dates: the app sends SimpleDateFormat("dd-MMM-yyyy"), e.g. 07-Mar-2025 (or "Sept" in some locales)

def format_date(day):
    return "%02d-%s-%04d" % (day.day, MONTHS[day.month - 1].capitalize(), day.year)


def parse_date(text):
    m = re.match(r"^\s*(\d{1,2})-([A-Za-z]{3,9})\.?-(\d{4})\s*$", text or "")
    if not m:
        return None
    month = m.group(2)[:3].lower()
    if month not in MONTHS:
        return None
    try:
        return datetime.date(int(m.group(3)), MONTHS.index(month) + 1, int(m.group(1)))
    except ValueError:
        return None


# ---------------------------------------------------------------------------------------------
# pictures: a small solid PNG per name, colour taken from the name

def make_png(name):
    if name.startswith("ad_"):
        width, height = 320, 120
    elif name.startswith("splash"):
        width, height = 180, 320
    else:
        width, height = 96, 96
    crc = zlib.crc32(name.encode("utf-8"))
    fill = bytes(((crc >> 16) & 0xFF, (crc >> 8) & 0xFF, crc & 0xFF))
    edge = bytes((255 - fill[0], 255 - fill[1], 255 - fill[2]))
    border = 4
    edge_row = b"\x00" + edge * width
    mid_row = b"\x00" + edge * border + fill * (width - 2 * border) + edge * border
    raw = b"".join(edge_row if y < border or y >= height - border else mid_row for y in range(height))

    def chunk(kind, data):
        body = kind + data
        return struct.pack(">I", len(data)) + body + struct.pack(">I", zlib.crc32(body) & 0xFFFFFFFF)

    return (b"\x89PNG\r\n\x1a\n"
            + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9))
            + chunk(b"IEND", b""))


# ---------------------------------------------------------------------------------------------

def text(value):
    """Ids arrive as numbers or text; compare them as trimmed text."""
    if value is None:
        return ""
    return str(value).strip()


def body_id(body, key):
    """An id from the POST body; absent, empty or "null" means the request carries none."""
    value = text(body.get(key))
    return "" if value.lower() == "null" else value


class Store:
    """The seed data plus what the requests stored, behind one lock."""

    def __init__(self, seed, today):
        self.lock = threading.Lock()
        self.d = copy.deepcopy(seed)
        self.today = today
        self.img_base = self.d.get("imageBaseUrl", "https://server.example:8080" + IMG)
        for key in ("users", "listings", "customers", "trains"):
            self.d.setdefault(key, [])
        self.district_state = {text(x["districId"]): text(x["stateId"]) for x in self.d.get("districts", [])}
        self.taluka_district = {text(x["talukaId"]): text(x.get("districtId")) for x in self.d.get("talukas", [])}
        self.subcats = {int(x["subCatId"]): x for x in self.d.get("subCategories", [])}
        self.mastercats = {int(x["masterCatId"]): x for x in self.d.get("masterCategories", [])}

    # -- helpers ------------------------------------------------------------------------------
    def pic(self, name):
        if not name:
            return ""
        if re.match(r"^[a-z]+://", name):
            return name
        return self.img_base + name

    def place_matches(self, body, district_id, state_id=None):
        """True when a thing in district_id (or, with no district, in state_id) fits the body's
        districtId/stateId; a key the body does not carry does not filter."""
        want_district = body_id(body, "districtId")
        want_state = body_id(body, "stateId")
        district_id = text(district_id)
        state_id = text(state_id) or self.district_state.get(district_id, "")
        if want_state and want_state != state_id:
            return False
        if want_district:
            if district_id:
                return want_district == district_id
            # a state-wide item fits every district of its state
            return self.district_state.get(want_district, "") == state_id
        return True

    def user_by_mobile(self, mobile):
        mobile = text(mobile)
        for user in self.d["users"]:
            if text(user.get("mobile")) == mobile:
                return user
        return None

    def listings_of(self, user_id):
        return [x for x in self.d["listings"] if text(x.get("userId")) == text(user_id)]

    # -- lists --------------------------------------------------------------------------------
    def menu(self):
        return [{"menuID": int(m["menuID"]), "menuTitle": m["menuTitle"], "menuIcon": self.pic(m.get("icon"))}
                for m in self.d.get("menu", [])]

    def submenu(self, title):
        title = title.strip().lower()
        ids = [mid for mid, m in self.mastercats.items() if m["masterCatName"].strip().lower() == title]
        return [{"id": sid, "title": s["subCatName"]}
                for sid, s in self.subcats.items() if int(s["masterCatId"]) in ids]

    def states(self):
        return [{"stateId": text(s["stateId"]), "stateName": s["stateName"]} for s in self.d.get("states", [])]

    def districts(self):
        return [{"districId": text(x["districId"]), "districtName": x["districtName"], "stateId": text(x["stateId"])}
                for x in self.d.get("districts", [])]

    def talukas(self, body):
        return [{"talukaId": text(t["talukaId"]), "talukaName": t["talukaName"]}
                for t in self.d.get("talukas", []) if self.place_matches(body, t.get("districtId"))]

    def villages(self, body):
        return [{"villageId": text(v["villageId"]), "villageName": v["villageName"], "talukaId": text(v["talukaId"])}
                for v in self.d.get("villages", [])
                if self.place_matches(body, self.taluka_district.get(text(v["talukaId"])))]

    def mastercat(self):
        return [{"masterCatId": mid, "masterCatName": m["masterCatName"]} for mid, m in self.mastercats.items()]

    def submastercat(self):
        return [{"masterCatId": text(s["masterCatId"]), "subMasterCatName": s["subCatName"], "subMasterCatId": sid}
                for sid, s in self.subcats.items()]

    def packages(self):
        return [dict(p) for p in self.d.get("packages", [])]

    def customers(self, taluka_id, cat_id, body):
        taluka_id, cat_id = text(taluka_id), text(cat_id)
        out = []
        for c in self.d["customers"]:
            if taluka_id not in ("", "0") and text(c.get("taluka_id")) != taluka_id:
                continue
            if cat_id not in ("", "0") and text(c.get("customerCatId")) != cat_id:
                continue
            if not self.place_matches(body, self.taluka_district.get(text(c.get("taluka_id")))):
                continue
            sub = self.subcats.get(int(c.get("customerCatId", 0)), {})
            master = self.mastercats.get(int(sub.get("masterCatId", 0)), {})
            row = {k: v for k, v in c.items() if k != "pic"}
            row["customerMasterId"] = int(c["customerMasterId"])
            row["customerCatId"] = int(c["customerCatId"])
            row["taluka_id"] = int(c["taluka_id"])
            row["contractid"] = int(c["contractid"])
            row["subCatName"] = sub.get("subCatName", "Not Available")
            row["custMainCat"] = master.get("masterCatName", "Not Available")
            row["imgPath"] = self.pic(c.get("pic"))
            out.append(row)
        out.sort(key=lambda r: (r["contractid"], r["customerMasterId"]))
        return out

    def ads(self, taluka_id):
        rows = [{"adId": int(a["adId"]), "adpic": self.pic(a.get("pic")), "adType": a["adType"],
                 "tqid": int(a["tqid"]), "contractId": text(a.get("contractId")) or "0"}
                for a in self.d.get("ads", []) if text(a["tqid"]) == text(taluka_id)]
        return sorted(rows, key=lambda r: r["adId"])

    def offers(self, taluka_id):
        return [{"offerId": int(o["offerId"]), "offerTitle": o["offerTitle"], "offerPic": self.pic(o.get("pic")),
                 "offerDetail": o.get("offerDetail", "")}
                for o in self.d.get("offers", []) if text(o["talukaId"]) == text(taluka_id)]

    def buses(self):
        rows = [{"busRouteId": int(b["busRouteId"]), "busSource": b["busSource"], "busDestination": b["busDestination"],
                 "busTime": b["busTime"], "busRtime": b["busRtime"], "busType": b["busType"],
                 "distance": int(b["distance"])} for b in self.d.get("buses", [])]
        return sorted(rows, key=lambda r: r["busRouteId"])

    def broadcasts(self, date_text, body, only_that_day):
        day = parse_date(date_text)
        if day is None:
            return []
        out = []
        for b in self.d.get("broadcasts", []):
            if text(b.get("status", "A")) != "A":
                continue
            start = self.today + datetime.timedelta(days=int(b.get("dayOffset", 0)))
            days = max(1, int(b.get("validDays", 1)))
            if only_that_day:
                if start != day:
                    continue
            elif not (start <= day < start + datetime.timedelta(days=days)):
                continue
            if not self.place_matches(body, b.get("districtId"), b.get("stateId")):
                continue
            out.append((start, b))
        if not only_that_day:
            out.sort(key=lambda x: x[0], reverse=True)   # newest first; stable for the same day
        return [{"header": b["header"], "content": b["content"]} for _, b in out]

    # -- trains -------------------------------------------------------------------------------
    def train(self, number):
        number = text(number)
        for t in self.d["trains"]:
            if text(t["trainNo"]) == number:
                return t, sorted(t["stops"], key=lambda s: int(s["stopNo"]))
        return None, []

    def trains_between(self, source, target):
        source, target = source.strip().lower(), target.strip().lower()
        out = []
        for t in self.d["trains"]:
            stops = sorted(t["stops"], key=lambda s: int(s["stopNo"]))
            a = next((s for s in stops if s["stationName"].strip().lower() == source), None)
            b = next((s for s in stops if s["stationName"].strip().lower() == target), None)
            if a is None or b is None or int(a["stopNo"]) >= int(b["stopNo"]):
                continue
            out.append({"trainNo": text(t["trainNo"]), "trainName": t["trainName"],
                        "sourceStop": a["stationName"], "targetStop": b["stationName"],
                        "arrivalTime": a["arrivalTime"], "deptTime": a["departureTime"],
                        "reachTime": b["arrivalTime"], "stopNo": text(a["stopNo"]),
                        "distance": text(int(b["distance"]) - int(a["distance"]))})
        out.sort(key=lambda r: (r["deptTime"], r["trainNo"]))
        return out

    def train_by_number(self, number):
        t, stops = self.train(number)
        if not stops:
            return []
        first, last = stops[0], stops[-1]
        return [{"trainNo": text(t["trainNo"]), "trainName": t["trainName"],
                 "sourceStop": first["stationName"], "targetStop": last["stationName"],
                 "deptTime": first["departureTime"], "arrivalTime": last["arrivalTime"],
                 "reachTime": last["arrivalTime"], "stopNo": text(last["stopNo"]),
                 "distance": text(last["distance"])}]

    def train_stops(self, number):
        t, stops = self.train(number)
        if not stops:
            return []
        return [{"trainNo": text(t["trainNo"]), "trainName": t["trainName"],
                 "sourceStop": stops[0]["stationName"], "targetStop": stops[-1]["stationName"],
                 "stationName": s["stationName"], "stopNo": text(s["stopNo"]),
                 "arrivalTime": s["arrivalTime"], "deptTime": s["departureTime"],
                 "distance": text(s["distance"])} for s in stops]

    # -- users and listings -------------------------------------------------------------------
    def register(self, body):
        name, mobile, password = text(body.get("name")), text(body.get("userName")), text(body.get("password"))
        if not name or not password or not re.match(r"^\d{10}$", mobile):
            return "0"
        if self.user_by_mobile(mobile) is not None:
            return "Already_Registered"
        new_id = max([int(u["userId"]) for u in self.d["users"]] + [1000]) + 1
        self.d["users"].append({"userId": new_id, "name": name, "mobile": mobile, "password": password})
        return str(new_id)

    def login(self, body):
        user = self.user_by_mobile(body.get("userName"))
        if user is None:
            return "0_0"
        if text(user.get("password")) != text(body.get("password")) or not text(body.get("password")):
            return "0_1"
        return "%s_%d" % (text(user["userId"]), len(self.listings_of(user["userId"])))

    def cctv(self, body):
        mobile, pin = text(body.get("userMobile")), text(body.get("userPin"))
        for u in self.d.get("cctvUsers", []):
            if text(u.get("mobile")) == mobile and text(u.get("pin")) == pin and pin:
                return [{"makerID": int(u["makerID"]), "status": text(u.get("status"))}]
        return [{"makerID": 0}]

    def register_contract(self, body):
        user = self.user_by_mobile(body.get("mobile_no")) or self.user_by_mobile(body.get("mob_no2"))
        if user is None or not text(body.get("ctrct_name")):
            return "0"
        used = [int(x["contract_Mstr_id"]) for x in self.d["listings"] if text(x.get("contract_Mstr_id")).isdigit()]
        used += [int(c["contractid"]) for c in self.d["customers"]]
        listing = {"contract_Mstr_id": str(max(used + [7000]) + 1), "userId": user["userId"]}
        for key in LISTING_KEYS:
            listing[key] = text(body.get(key))
        self.d["listings"].append(listing)
        return "Registration successful"

    def update_contract(self, body):
        cid = text(body.get("contract_Mstr_id"))
        for listing in self.d["listings"]:
            if text(listing.get("contract_Mstr_id")) == cid and cid:
                if not text(body.get("ctrct_name")):
                    return "0"
                for key in LISTING_KEYS:
                    if key in body:
                        listing[key] = text(body.get(key))
                return "Update successful"
        return "0"

    def contract_ids(self, user_id):
        rows = [{"contractId": text(x["contract_Mstr_id"]), "contractName": x.get("ctrct_name", "")}
                for x in self.listings_of(user_id)]
        return sorted(rows, key=lambda r: int(r["contractId"]) if r["contractId"].isdigit() else 0)

    def contract_details(self, user_id, contract_id):
        for x in self.listings_of(user_id):
            if text(x.get("contract_Mstr_id")) == text(contract_id):
                row = {key: text(x.get(key)) for key in LISTING_KEYS}
                row["contract_Mstr_id"] = text(x["contract_Mstr_id"])
                return [row]
        return []


# ---------------------------------------------------------------------------------------------
# routes: (verb, path pattern of decoded segments) -> handler(store, args, body) -> reply
# A list/dict reply goes out as JSON, a str as text/plain.

def _routes():
    j = "json"      # body is parsed as a JSON object
    return [
        ("GET", "menu", None, lambda s, a, b: s.menu()),
        ("GET", "submenu/*", None, lambda s, a, b: s.submenu(a[0])),
        ("POST", "customernew/*/*", j, lambda s, a, b: s.customers(a[0], a[1], b)),
        ("GET", "splashImage", None, lambda s, a, b: s.pic(s.d.get("splashImage", "splash.png"))),
        ("GET", "state", None, lambda s, a, b: s.states()),
        ("GET", "district", None, lambda s, a, b: s.districts()),
        ("POST", "taluka", j, lambda s, a, b: s.talukas(b)),
        ("POST", "village", j, lambda s, a, b: s.villages(b)),
        ("GET", "mastercat", None, lambda s, a, b: s.mastercat()),
        ("GET", "submastercat", None, lambda s, a, b: s.submastercat()),
        ("GET", "package", None, lambda s, a, b: s.packages()),
        ("GET", "ad/*", None, lambda s, a, b: s.ads(a[0])),
        ("GET", "offers/*", None, lambda s, a, b: s.offers(a[0])),
        ("GET", "bus", None, lambda s, a, b: s.buses()),
        ("GET", "trainbyft/*/*", None, lambda s, a, b: s.trains_between(a[0], a[1])),
        ("GET", "trainbynum/*", None, lambda s, a, b: s.train_by_number(a[0])),
        ("GET", "trainditlbynum/*", None, lambda s, a, b: s.train_stops(a[0])),
        ("POST", "broadcastMsg/*", j, lambda s, a, b: s.broadcasts(a[0], b, False)),
        ("POST", "broadcastMsgToday/*", j, lambda s, a, b: s.broadcasts(a[0], b, True)),
        ("POST", "wbcauth", j, lambda s, a, b: s.cctv(b)),
        ("POST", "register", "lenient", lambda s, a, b: s.register(b)),
        ("POST", "login", "lenient", lambda s, a, b: s.login(b)),
        ("POST", "registerContract", "lenient", lambda s, a, b: s.register_contract(b)),
        ("POST", "updateRegisterContract", "lenient", lambda s, a, b: s.update_contract(b)),
        ("GET", "contractids/*", None, lambda s, a, b: s.contract_ids(a[0])),
        ("GET", "userContractD/*/*", None, lambda s, a, b: s.contract_details(a[0], a[1])),
    ]


ROUTES = _routes()


def match(pattern, segments):
    parts = pattern.split("/")
    if len(parts) != len(segments):
        return None
    args = []
    for p, seg in zip(parts, segments):
        if p == "*":
            args.append(seg)
        elif p != seg:
            return None
    return args


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "pfinder-stub/1.0"
    store = None        # set in main
    images = {}

    def log_message(self, fmt, *args):
        if self.server.verbose:
            sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))

    def read_body(self):
        if "chunked" in (self.headers.get("Transfer-Encoding") or "").lower():
            data = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                        pass
                    return data
                data += self.rfile.read(size)
                self.rfile.readline()
        length = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(length) if length > 0 else b""

    def send(self, status, payload, content_type, extra=None):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(payload)))
        for k, v in (extra or {}).items():
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(payload)

    def send_text(self, status, message):
        self.send(status, message.encode("utf-8"), "text/plain; charset=utf-8")

    def handle_any(self, verb):
        raw = self.read_body()
        path = urlsplit(self.path).path
        if path.startswith(IMG):
            name = path[len(IMG):]
            if verb in ("GET", "HEAD") and re.match(r"^[A-Za-z0-9_.\-]+\.png$", name):
                png = self.images.get(name)
                if png is None:
                    png = self.images.setdefault(name, make_png(name))
                return self.send(200, png, "image/png")
            return self.send_text(404, "Not Found")
        if not path.startswith(API):
            return self.send_text(404, "Not Found")
        segments = [unquote(s) for s in path[len(API):].split("/")]
        if segments and segments[-1] == "" and len(segments) > 1:
            segments = segments[:-1]
        allowed = []
        for route_verb, pattern, body_kind, fn in ROUTES:
            args = match(pattern, segments)
            if args is None:
                continue
            if route_verb != verb:
                allowed.append(route_verb)
                continue
            body = {}
            if body_kind:
                try:
                    body = json.loads(raw.decode("utf-8")) if raw.strip() else {}
                    if not isinstance(body, dict):
                        raise ValueError("not an object")
                except ValueError:
                    if body_kind == "json":
                        return self.send_text(400, "Bad Request: the body must be a JSON object")
                    body = {}
            with self.store.lock:
                reply = fn(self.store, args, body)
            if isinstance(reply, str):
                return self.send_text(200, reply)
            return self.send(200, json.dumps(reply, ensure_ascii=False).encode("utf-8"),
                             "application/json; charset=utf-8")
        if allowed:
            return self.send(405, b"Method Not Allowed", "text/plain; charset=utf-8",
                             {"Allow": ", ".join(sorted(set(allowed)))})
        return self.send_text(404, "Not Found")

    def do_GET(self):
        self.handle_any("GET")

    def do_HEAD(self):
        self.handle_any("GET")

    def do_POST(self):
        self.handle_any("POST")

    def do_PUT(self):
        self.handle_any("PUT")

    def do_DELETE(self):
        self.handle_any("DELETE")


class Server(ThreadingHTTPServer):
    daemon_threads = True
    allow_reuse_address = True
    verbose = False


def main(argv=None):
    here = os.path.dirname(os.path.abspath(__file__))
    ap = argparse.ArgumentParser(description="Stand-in of the app's REST server for tests.")
    ap.add_argument("--host", default="127.0.0.1", help="address to listen on (default 127.0.0.1)")
    ap.add_argument("--port", type=int, default=8080, help="port (default 8080)")
    ap.add_argument("--cert", required=True, help="PEM file holding the certificate for server.example")
    ap.add_argument("--key", required=True, help="PEM file holding the certificate's private key")
    ap.add_argument("--seed", default=os.path.join(here, "seed.json"), help="seed data (default: seed.json beside this file)")
    ap.add_argument("--today", help="the server's today as dd-MMM-yyyy (default: the local date at start)")
    ap.add_argument("--pidfile", help="write this process's id to FILE (removed at exit); a launcher such as a "
                    "pyenv shim may run the server as a child, so the launcher's pid would not stop it")
    ap.add_argument("--no-parent-watch", action="store_true",
                    help="keep running when the process that started this one exits (by default the server "
                         "stops then, so a wrapper's pid, e.g. a pyenv shim's, stops it too)")
    ap.add_argument("--verbose", action="store_true", help="log each request to stderr")
    opts = ap.parse_args(argv)

    today = datetime.date.today()
    if opts.today:
        today = parse_date(opts.today)
        if today is None:
            ap.error("--today must look like 07-Mar-2025")
    with open(opts.seed, encoding="utf-8") as f:
        seed = json.load(f)

    Handler.store = Store(seed, today)
    deadline = time.monotonic() + 5
    while True:
        try:
            server = Server((opts.host, opts.port), Handler)
            break
        except OSError as e:
            # a stand-in that is just stopping may still hold the port for a moment
            if e.errno != errno.EADDRINUSE or time.monotonic() > deadline:
                raise
            time.sleep(0.05)
    server.verbose = opts.verbose
    tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    tls.load_cert_chain(opts.cert, opts.key)
    # the handshake runs in each request's thread, so a client that never starts it holds no other
    server.socket = tls.wrap_socket(server.socket, server_side=True, do_handshake_on_connect=False)

    def stop(signum, frame):
        raise KeyboardInterrupt

    signal.signal(signal.SIGTERM, stop)
    if not opts.no_parent_watch:
        parent = os.getppid()

        def watch_parent():
            while os.getppid() == parent:
                time.sleep(0.01)
            os.kill(os.getpid(), signal.SIGTERM)

        threading.Thread(target=watch_parent, name="parent-watch", daemon=True).start()
    if opts.pidfile:
        with open(opts.pidfile, "w") as f:
            f.write("%d\n" % os.getpid())
    print("pfinder stub serving https://%s:%d%s (today %s)" % (opts.host, server.server_address[1], API, format_date(today)),
          flush=True)
    try:
        server.serve_forever(poll_interval=0.2)
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()
        if opts.pidfile:
            try:
                os.remove(opts.pidfile)
            except OSError:
                pass
    return 0


if __name__ == "__main__":
    sys.exit(main())

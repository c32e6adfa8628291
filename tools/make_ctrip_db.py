#!/usr/bin/env python3
"""Builds src/main/assets/ctrip.db, the airport database utils/AssetsDbUtils reads (notes/resources.md §6):
the cities of the airport guide's airports (stubs/server/data/airports.json) joined to their airports by code.
FlightStrategyActivity takes the row of 北京首都机场 with weightFlag 2. Run from the project root."""
import os, sqlite3

OUT = "src/main/assets/ctrip.db"
# cityID, cityCode, cityName, cityNameEN, cityNamePY, firstLetter, flag, weightFlag, countryID, airportCode
CITIES = [
    (1, "BJS", "北京", "Beijing", "beijing", "B", 16, 2, 1, "PEK"),
    (2, "SHA", "上海", "Shanghai", "shanghai", "S", 16, 3, 1, "PVG"),
    (43, "SYX", "三亚", "Sanya", "sanya", "S", 0, 20, 1, "SYX"),
]
# ItemCode, ItemName, ItemNamePY
AIRPORTS = [
    ("PEK", "北京首都机场", "beijingshoudujichang"),
    ("PVG", "上海浦东机场", "shanghaipudongjichang"),
    ("SYX", "三亚凤凰机场", "sanyafenghuangjichang"),
]

os.makedirs(os.path.dirname(OUT), exist_ok=True)
if os.path.exists(OUT):
    os.remove(OUT)
db = sqlite3.connect(OUT)
db.execute("PRAGMA page_size=512")
db.execute("CREATE TABLE flight_city (cityID INTEGER, cityCode TEXT, cityName TEXT, cityNameEN TEXT, cityNamePY TEXT,"
           " firstLetter TEXT, flag INTEGER, weightFlag INTEGER, countryID INTEGER, airportCode TEXT)")
db.execute("CREATE TABLE flight_airport_strategy (ItemCode TEXT, ItemName TEXT, ItemNamePY TEXT)")
db.executemany("INSERT INTO flight_city VALUES (?,?,?,?,?,?,?,?,?,?)", CITIES)
db.executemany("INSERT INTO flight_airport_strategy VALUES (?,?,?)", AIRPORTS)
db.commit()
db.execute("VACUUM")
db.close()

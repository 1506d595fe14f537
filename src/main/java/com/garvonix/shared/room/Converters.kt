package com.garvonix.shared.room

/**
 * The app database's general Room type converters (AppDatabase's @TypeConverters). No entity of
 * the database stores a field type that needs one yet.
 */
class Converters

package model

/** The version row's data: the version name shown in the footer. */
class VersionModel(val version: String)

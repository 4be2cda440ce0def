package com.cyletia.jsmints.plugins

/**
 * The resource is read beside this package; first access throws if it is missing.
 */
object PluginVersions {
    /** The version this build publishes, filled in from the pom by resource filtering. */
    val bomVersion = PluginVersions::class.java.getResource("bomVersion")!!.readText().trim()
}

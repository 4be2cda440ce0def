/*
 * One flag, includedBuild, false by convention until a build sets it.
 */
package com.cyletia.jsmints.plugins.minreact

import org.gradle.api.provider.Property

abstract class MinreactTestExtension {
    abstract val includedBuild: Property<Boolean>

    init {
        includedBuild.convention(false)
    }
}

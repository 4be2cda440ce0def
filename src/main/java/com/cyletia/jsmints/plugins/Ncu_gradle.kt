/*
 * When the plugin is applied, registers an Exec task named ncu on the target project that runs
 * npm-check-updates through npx.
 */
package com.cyletia.jsmints.plugins

import org.gradle.api.Project
import org.gradle.api.tasks.Exec
import org.gradle.kotlin.dsl.precompile.v1.PrecompiledProjectScript

/**
 * The `ncu` plugin.
 */
@Suppress("unused", "ClassName", "RemoveRedundantQualifierName")
public
class Ncu_gradle(
    private val target: Project,
    private val project: Project
) : PrecompiledProjectScript(target) {

    init {
        with(target) {
            // Upgrades the versions in the project's package.json with npm-check-updates.
            tasks.register("ncu", Exec::class.java) {
                // --yes skips npx's install prompt; file resolves package.json against the project
                // directory.
                commandLine("npx", "--yes", "npm-check-updates", "--upgrade", "--packageFile", file("package.json"))
            }
        }
    }
}

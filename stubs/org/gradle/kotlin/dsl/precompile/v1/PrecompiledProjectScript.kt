// Stand-in for the Kotlin DSL's precompiled script base class, which no registry serves: only the
// members the script classes call.
package org.gradle.kotlin.dsl.precompile.v1

import org.gradle.api.Project
import org.gradle.plugin.use.PluginDependenciesSpec
import org.gradle.plugin.use.PluginDependencySpec

open class PrecompiledProjectScript(private val target: Project) {

    /**
     * Applies each plugin id to the target project.
     */
    fun plugins(block: PluginDependenciesSpec.() -> Unit) =
        PluginDependenciesSpec { id -> target.pluginManager.apply(id); AppliedPlugin }.block()

    fun project(path: String): Project = target.project(path)

    // The plugins are on the classpath already, so no version is resolved.
    private object AppliedPlugin : PluginDependencySpec {
        override fun version(version: String?) = this
        // apply(false) is ignored in this stub; Gradle's plugins block leaves that plugin
        // unapplied.
        override fun apply(apply: Boolean) = this
    }
}

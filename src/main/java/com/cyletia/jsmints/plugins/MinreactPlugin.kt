/*
 * Reflectively builds Minreact_gradle with the project as both arguments, rethrowing the
 * constructor's own exception instead of the reflection wrapper.
 */
package com.cyletia.jsmints.plugins

import org.gradle.api.Plugin
import org.gradle.api.Project

class MinreactPlugin : Plugin<Project> {
    override fun apply(target: Project) {
        try { Class.forName("com.cyletia.jsmints.plugins.Minreact_gradle").run {
            getDeclaredConstructor(Project::class.java, Project::class.java)
        }.newInstance(target, target) } catch (ex: java.lang.reflect.InvocationTargetException) { throw ex.targetException }
    }
}

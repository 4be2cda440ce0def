/*
 * Sets up a project as a Kotlin multiplatform build with a JS target whose npm dependencies come
 * from the data returned by loadPackageJson(project). The constructor applies the multiplatform
 * plugin, enables js, and creates the jspackage extension from that data. Its dependencies become
 * jsMainImplementation npm dependencies and its devDependencies become jsTestImplementation npm
 * dependencies. The root project's Node.js extension then takes webpack, webpack-cli and karma
 * versions from the same dependencies. The extension must be created before the later steps,
 * because they all read it.
 */
package com.cyletia.jsmints.plugins

import com.cyletia.jsmints.plugins.jspackage.JsPackageExtension
import com.cyletia.jsmints.plugins.jspackage.loadPackageJson
import gradle.kotlin.dsl.accessors._26117b6009988811d1a974d5ceeedb52.kotlin
import gradle.kotlin.dsl.accessors._26117b6009988811d1a974d5ceeedb52.npm
import org.gradle.kotlin.dsl.dependencies
import org.gradle.kotlin.dsl.precompile.v1.PrecompiledProjectScript
import org.gradle.api.Project
import org.gradle.kotlin.dsl.kotlin
import org.jetbrains.kotlin.gradle.targets.js.nodejs.NodeJsRootExtension
import org.jetbrains.kotlin.gradle.targets.js.nodejs.NodeJsRootPlugin

/**
 * The `jspackage` plugin.
 */
@Suppress("unused", "ClassName", "RemoveRedundantQualifierName")
public
class Jspackage_gradle(
    private val target: Project,
    private val project: Project
) : PrecompiledProjectScript(target) {

    val jspackage: JsPackageExtension
    val `$$result`: NodeJsRootExtension

    init {
        with(target) {
            plugins {
                kotlin("multiplatform")
            }

            project.kotlin {
                js { }
            }

            jspackage = extensions.create("jspackage", JsPackageExtension::class.java, loadPackageJson(project))

            dependencies {
                // Each entry splits into a name and a version, and the version is passed on as
                // text; a null list adds nothing.
                jspackage.dependencies()?.forEach { (name, version) ->
                    "jsMainImplementation"(npm(name, version.asText()))
                }
                jspackage.devDependencies()?.forEach { (name, version) ->
                    "jsTestImplementation"(npm(name, version.asText()))
                }
            }

            // Only the regular dependencies are consulted here, not devDependencies. For example,
            // an entry "karma" with version "6.0.0" sets rootExt.versions.karma.version to
            // "6.0.0", and absent names keep the extension's defaults.
            `$$result` = NodeJsRootPlugin.apply(project.rootProject).also { rootExt ->

                jspackage.dependencies()?.toMap()?.let { libs ->
                    libs["webpack"]?.let { rootExt.versions.webpack.version = it.asText() }
                    libs["webpack-cli"]?.let { rootExt.versions.webpackCli.version = it.asText() }
                    libs["karma"]?.let { rootExt.versions.karma.version = it.asText() }
                }
            }
        }
    }
}

package com.cyletia.jsmints.plugins.jspackage

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import org.gradle.api.Project

/**
 * Throws if package.json is missing or is not valid JSON.
 */
fun loadPackageJson(project: Project): JsonNode = ObjectMapper().readTree(project.file("package.json"))

/**
 * The project's package.json; each list is null where package.json has no such section.
 */
open class JsPackageExtension(private val packageJson: JsonNode) {
    fun dependencies() = section("dependencies")

    fun devDependencies() = section("devDependencies")

    // An absent section gives null; entries keep package.json's order, which the tests compare
    // exactly.
    private fun section(name: String): List<Pair<String, JsonNode>>? =
        packageJson[name]?.properties()?.map { it.toPair() }
}
